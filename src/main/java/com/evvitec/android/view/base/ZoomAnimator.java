/*
 * Runnable that moves a FancyImageView toward a target scale, one frame per run. Each run
 * multiplies the scale by 1.07 or 0.93 about the focus point, recenters, applies the matrix, and
 * reposts itself after animationDelay until it reaches or passes the target. The last frame
 * corrects to the exact target and clears the view's animating flag.
 */
package com.evvitec.android.view.base;

class ZoomAnimator implements Runnable {

    private final float zoomInFactor, zoomOutFactor;
    private float targetScale, focusX, focusY, scaleStep;

    final FancyImageView view;

    public ZoomAnimator(FancyImageView view, float targetScale, float focusX, float focusY) {
        this.view = view;
        zoomInFactor = 1.07f;
        zoomOutFactor = 0.93f;
        this.targetScale = targetScale;
        this.focusX = focusX;
        this.focusY = focusY;
        float scale = view.getScale();
        // The step direction is fixed here, from the scale at construction.
        if (scale < targetScale) {
            scaleStep = zoomInFactor;
        }
        if (scale > targetScale) {
            scaleStep = zoomOutFactor;
        }
    }

    @Override
    public void run() {
        view.drawMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
        view.centerImage();
        view.setImageMatrix(view.drawMatrix);
        float currentScale = view.getScale();
        if ((scaleStep > 1.0f && currentScale < targetScale) || (scaleStep < 1.0f && currentScale > targetScale)) {
            view.postDelayed(this, view.animationDelay);
        } else {
            /* Set to exact target scale since animation has finished. */
            float d = targetScale / currentScale;
            view.drawMatrix.postScale(d, d, focusX, focusY);
            view.centerImage();
            view.setImageMatrix(view.drawMatrix);
            view.animating = false;
        }
    }
}
