/*
 * Tests FancyImageView's fitting, zoom limits, double-tap steps and panning, on a view hosted in a
 * bare activity. Helper methods feed it scale events through a shadowed ScaleGestureDetector,
 * double taps through DoubleTapListener, and drags as touch sequences. Each assertion reads the
 * view's scale or its displayed image rectangle from getMatrixRectF.
 */
package com.evvitec.android.view.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.evvitec.android.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FancyImageViewTest extends AppTestBase {

    private static void scale(FancyImageView view, float factor) {
        // The view is the detector's listener, and the shadow fixes the factor and a focus at the
        // centre before onScale is called directly.
        ScaleGestureDetector detector = new ScaleGestureDetector(view.getContext(), view);
        shadowOf(detector).setScaleFactor(factor);
        shadowOf(detector).setFocusXY(view.getWidth() / 2f, view.getHeight() / 2f);
        view.onScale(detector);
    }

    private static void doubleTap(FancyImageView view) {
        new DoubleTapListener(view).onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(view.animating);
        assertTrue(waitFor(() -> !view.animating));
    }

    /** DOWN in the middle, then a MOVE each step to the left, then UP. */
    private static void drag(FancyImageView view, float step, int moves) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // For i from 0 to moves+1: DOWN at x, MOVEs to x - step*i, then UP at the last point. With
        // moves 1, that is DOWN at x, MOVE at x-step, UP at x-step.
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action, x - step * Math.min(i, moves), y, 0));
        }
    }

    @Test
    public void layoutFitsTheImageAndZoomStaysWithinBounds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FancyImageView view = new FancyImageView(host);
        host.setContentView(view);
        waitFor(() -> view.getWidth() > 0);
        int w = view.getWidth(), h = view.getHeight();
        // Too tall, small (enlarged) and too wide: each fits on layout; zoom goes up to four times it.
        int[][] sizes = {{w / 2, 2 * h}, {w / 4, h / 2}, {2 * w, h / 2}};
        // The fit is the smaller of the width and height ratios: min(2, 0.5)=0.5, min(4, 2)=2,
        // min(0.5, 2)=0.5.
        float[] fits = {0.5f, 2f, 0.5f};
        for (int i = 0; i < fits.length; i++) {
            GradientDrawable image = new GradientDrawable();
            image.setSize(sizes[i][0], sizes[i][1]);
            view.setImageDrawable(image);
            float fit = fits[i];
            assertTrue(waitFor(() -> Math.abs(view.getScale() - fit) < 1e-3));
        }
        // After the last image, the minimum is the fit and the middle step is twice the fit.
        assertEquals(0.5f, view.minScale, 1e-4);
        assertEquals(1f, view.midScale, 1e-4);
        RectF fit = view.getMatrixRectF();
        // The too-wide image fills the width and is centred vertically.
        assertEquals(0, fit.left, 1);
        assertEquals(w, fit.right, 1);
        assertEquals(h / 2f, fit.centerY(), 1);

        // A factor of 10 is clamped to 2, four times the fit; 0.01 is clamped to the 0.5 minimum;
        // 1.5 from 0.5 gives 0.75.
        scale(view, 10f);
        assertEquals(2f, view.getScale(), 1e-4);
        RectF zoomed = view.getMatrixRectF();
        assertTrue(zoomed.left <= 0 && zoomed.right >= w);
        scale(view, 0.01f);
        assertEquals(0.5f, view.getScale(), 1e-4);
        scale(view, 1.5f);
        assertEquals(0.75f, view.getScale(), 1e-4);

        // From 0.75, a double tap goes to the middle step of 1; from 1, it returns to the 0.5
        // minimum.
        doubleTap(view);
        assertEquals(1f, view.getScale(), 1e-4);
        doubleTap(view);
        assertEquals(0.5f, view.getScale(), 1e-4);

        // Zoomed in, a slow drag pans all the way from where the finger went down; one within the
        // slop leaves the image in place.
        doubleTap(view);
        // Twenty half-slop steps cover ten slops, and the image must move the full 20 steps, slop
        // included; one half-slop step stays within the slop and moves nothing.
        float step = ViewConfiguration.get(host).getScaledTouchSlop() / 2f;
        float left = view.getMatrixRectF().left - 20 * step;
        drag(view, step, 20);
        assertEquals(left, view.getMatrixRectF().left, 1);
        drag(view, step, 1);
        assertEquals(left, view.getMatrixRectF().left, 1);
    }
}
