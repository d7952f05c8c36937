/*
 * Finishes the hide animation that FabScrollListener starts. It clears the activity's fabAnimating
 * flag so scroll events are handled again, then takes the button out of layout and stops it
 * accepting taps.
 */
package com.evvitec.android.view.activity;

import android.view.View;
import android.view.animation.Animation;

class FabHideListener implements Animation.AnimationListener {
    final FabScrollListener scrollListener;
    FabHideListener(FabScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }
    @Override
    public void onAnimationStart(Animation animation) {}
    @Override
    public void onAnimationEnd(Animation animation) {
        scrollListener.activity.fabAnimating = false;
        scrollListener.fab.setVisibility(View.GONE);
        scrollListener.fab.setClickable(false);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {}
}
