/*
 * Handles double taps on a FancyImageView by posting a ZoomAnimator about the tapped point. Below
 * midScale it zooms up to midScale, and otherwise back down to minScale.
 */
package com.evvitec.android.view.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final FancyImageView view;
    DoubleTapListener(FancyImageView view)
    {
        super();
        this.view = view;
    }
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (!view.animating) {
            float x = event.getX(), y = event.getY();
            /* Zoom in. */
            if (view.getScale() < view.midScale) {
                view.postDelayed(new ZoomAnimator(view, view.midScale, x, y), view.animationDelay);
                // The flag is cleared only by the animator's last frame, so double taps during an
                // animation are ignored.
                view.animating = true;
            } else {
                view.postDelayed(new ZoomAnimator(view, view.minScale, x, y), view.animationDelay);
                view.animating = true;
            }
        }
        // Returning true marks every double tap as handled, so FancyImageView's onTouch stops
        // there.
        return true;
    }
}
