/*
 * Finishes the show animation that FabScrollListener starts. It clears the activity's fabAnimating
 * flag so scroll events are handled again, then makes the button visible and lets it accept taps.
 */
package com.evvitec.android.view.activity;

import android.view.View;
import android.view.animation.Animation;

class FabShowListener implements Animation.AnimationListener {
    final FabScrollListener scrollListener;
    FabShowListener(FabScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }
    @Override
    public void onAnimationStart(Animation animation) {}
    @Override
    public void onAnimationEnd(Animation animation) {
        scrollListener.activity.fabAnimating = false;
        scrollListener.fab.setVisibility(View.VISIBLE);
        scrollListener.fab.setClickable(true);
    }
	@Override
    public void onAnimationRepeat(Animation animation) {}
}
