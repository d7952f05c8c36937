/*
 * Zoomable, draggable image view that draws its drawable through its own drawMatrix. On each
 * global layout it fits the image into the view and derives three zoom levels from that fit. A
 * pinch scales within those levels, and a drag with any number of fingers pans the image. A double
 * tap goes to DoubleTapListener, which posts ZoomAnimator frames. Each change is applied to
 * drawMatrix, corrected by centerImage or constrainToBounds, and then passed to setImageMatrix.
 * The animating flag is shared with those two helpers so that one zoom animation runs at a time.
 */
package com.evvitec.android.view.base;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class FancyImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * 1000 / 60 is integer division, which gives 16 ms between animation frames, or roughly 60
     * frames per second.
     */
    final int animationDelay = 1000 / 60;

    boolean animating = false;

    /**
     * Both are set in onGlobalLayout. minScale fits the image to the view, and midScale is twice
     * that and serves as the double-tap zoom target.
     */
    float minScale, midScale;
    /**
     * maxScale is four times minScale and caps pinch zoom. touchSlop is the platform's scaled
     * distance a finger must move before a drag starts.
     */
    private float maxScale, touchSlop;

    Matrix drawMatrix = new Matrix();

    /**
     * Anchor of the averaged pointer position from which drag deltas are measured.
     */
    private float lastX;
    private float lastY;

    private boolean dragging = false;

    /**
     * Pointer count of the previous touch event. A change resets the anchor.
     */
    private int pointerCount;

    public FancyImageView(Context context) {
        this(context, null);
    }

    public FancyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FancyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The MATRIX scale type makes ImageView draw with the matrix passed to setImageMatrix
        // instead of fitting the drawable itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
    }

    /**
     * Compares the straight-line distance moved against touchSlop. For example, dx 3 and dy 4 give
     * a distance of 5.
     */
    private boolean exceedsTouchSlop(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) > touchSlop;
    }

    /**
     * Computes one translation from the drawn rectangle. An axis at least as large as the view is
     * shifted to close any gap at an edge, and a smaller axis is shifted so its middle lands on
     * the view's middle. For w 1080 and an image spanning 100 to 700, deltaX = 540 - 700 + 300 =
     * 140, which moves the image to 240..840.
     */
    public void centerImage() {
        float deltaX = 0, deltaY = 0;
        RectF r = getMatrixRectF();
        int w = getWidth(), h = getHeight();
        /* Ensure that horizontal edges snap to view edges. */
        if (r.width() >= w) {
            if (r.left > 0) {
                deltaX = -r.left;
            }
            if (r.right < w) {
                deltaX = w - r.right;
            }
        }
        /* Ensure that vertical edges snap to view edges. */
        if (r.height() >= h) {
            if (r.top > 0) {
                deltaY = -r.top;
            }
            if (r.bottom < h) {
                deltaY = h - r.bottom;
            }
        }
        /* Horizontal center if image is shorter than view. */
        if (r.width() < w) {
            deltaX = (w / 2f) - r.right + (r.width() / 2f);
        }
        /* Vertical center if image is shorter than view. */
        if (r.height() < h) {
            deltaY = (h / 2f) - r.bottom + (r.height() / 2f);
        }
        drawMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Called after a drag. It closes edge gaps only on axes strictly larger than the view and
     * never centers, so a smaller axis stays where it is.
     */
    public void constrainToBounds() {
        RectF r = getMatrixRectF();
        int w = getWidth(), h = getHeight();
        float rw = r.width(), rh = r.height();
        /* Snap to view edges if exceeding full view. */
        float deltaX = 0, deltaY = 0;
        if (rw > w) {
            if (r.left > 0) {
                deltaX = -r.left;
            }
            if (r.right < w) {
                deltaX = w - r.right;
            }
        }
        if (rh > h) {
            if (r.top > 0) {
                deltaY = -r.top;
            }
            if (r.bottom < h) {
                deltaY = h - r.bottom;
            }
        }
        /* Do translate. */
        drawMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Maps the drawable's intrinsic bounds through drawMatrix to find where it is drawn in view
     * coordinates. With no drawable it returns an empty rectangle.
     */
    public RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * drawMatrix only ever receives uniform scales and translations, so its X scale entry is the
     * current zoom factor.
     */
    public float getScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is registered only while the view is attached, and removed again on
        // detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * When only the width overflows, the image is scaled to the width; when only the height
     * overflows, to the height. Otherwise the smaller ratio is used, which also enlarges small
     * images. For a 2160x1440 image in a 1080x1920 view, st = 0.5, so the zoom levels are 0.5, 1
     * and 2.
     */
    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        if (d != null) {
            int w = getWidth();
            int h = getHeight();
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            float st = .0f;
            if (dw > w && dh < h) {
                st = 1.0f * w / dw;
            } else if (dh > h && dw < w) {
                st = 1.0f * h / dh;
            } else {
                st = Math.min(1.0f * w / dw, 1.0f * h / dh);
            }
            minScale = st;
            midScale = 2 * st;
            maxScale = 4 * st;
            // Translating first centers the unscaled image: with integer division, (1080 - 2160) /
            // 2 = -540 and (1920 - 1440) / 2 = 240. Scaling about the view center then keeps it
            // centered, so the example ends at 0..1080 by 600..1320.
            float dx = (w - dw) / 2, dy = (h - dh) / 2;
            // Every layout pass rebuilds the matrix from scratch, so any zoom or pan is discarded.
            drawMatrix.reset();
            drawMatrix.postTranslate(dx, dy);
            drawMatrix.postScale(minScale, minScale, getWidth() * 1.0f / 2, getHeight() * 1.0f / 2);
            setImageMatrix(drawMatrix);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() != null) {
            float s = getScale();
            float d = detector.getScaleFactor();
            // The image scales only while there is room in the pinch's direction. The factor is
            // clamped so the result lands exactly on a limit: at s 1.8 with a factor of 1.2, 1.8 *
            // 1.2 = 2.16 exceeds 2, so the factor becomes 2 / 1.8 and the scale ends at 2.
            if ((s < maxScale && d > 1.0f) || (s > minScale && d < 1.0f)) {
                if (s * d >= maxScale) {
                    d = maxScale / s;
                } else if (s * d <= minScale) {
                    d = minScale / s;
                }
                drawMatrix.postScale(d, d, detector.getFocusX(), detector.getFocusY());
                // Scaling about the pinch focus can expose an edge or move the image off center,
                // so centerImage corrects this before the matrix is applied.
                centerImage();
                setImageMatrix(drawMatrix);
            }
        }
        // Returning true marks each event as handled, so the detector measures each factor from
        // the previous event, matching the multiplying postScale.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A double tap is consumed here and reaches neither the scale detector nor the drag code.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        /* Average position of all pointers. */
        int pc = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < pc; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pc;
        y /= pc;
        /* Reset drag state when the pointer count changes. */
        if (pointerCount != pc) {
            // Without the reset, the averaged position would jump when a finger lands or lifts.
            // For example, adding a finger at 300 to one at 100 moves the average to 200, and the
            // image would jump 100 px.
            dragging = false;
            lastX = x;
            lastY = y;
        }
        pointerCount = pc;
        // getAction is not masked, so a second finger's down and up events match neither case and
        // only update the position and count above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float dx = x - lastX, dy = y - lastY;
                /* Ensure we're dragging. */
                if (!dragging) {
                    // Once set, dragging stays true until the pointer count changes.
                    dragging = exceedsTouchSlop(dx, dy);
                }
                if (dragging && getDrawable() != null) {
                    RectF r = getMatrixRectF();
                    /* No horizontal drag if the image fits the view width. */
                    if (r.width() <= getWidth()) {
                        dx = 0;
                    }
                    /* No vertical drag if the image fits the view height. */
                    if (r.height() <= getHeight()) {
                        dy = 0;
                    }
                    drawMatrix.postTranslate(dx, dy);
                    // Pulls back any edge gap the move opened on an axis larger than the view.
                    constrainToBounds();
                    setImageMatrix(drawMatrix);
                }
                // Until the drag starts, the anchor stays where the finger went down, so the slop
                // counts the whole distance moved.
                if (dragging) {
                    lastX = x;
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // No event reports zero pointers, so the next gesture starts with a fresh anchor
                // and dragging off.
                pointerCount = 0;
                break;
            }
        }
        return true;
    }
}
