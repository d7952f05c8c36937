/*
 * Checks that a sideways drag starting at the left edge of the settings screen finishes it, and
 * that a drag starting away from the edge or stopping short leaves it open and unchanged.
 * settings() opens the screen and confirms the 320-pixel width that the x positions in both tests
 * are chosen against. swipe() turns those positions into one DOWN, MOVE and UP gesture.
 */
package com.evvitec.android.view.base.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.view.activity.SettingActivity;

import org.junit.Test;

public class SwipeBackActivityTest extends AppTestBase {

    private SettingActivity settings() {
        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class));
        // The positions 5 to 300 used by the tests assume this width. For example, 200 is well
        // past the middle and 100 is less than a third of the way across.
        assertEquals(320, settings.findViewById(android.R.id.content).getWidth());
        return settings;
    }

    /** Dispatches DOWN at the first x, MOVEs through the middle ones, UP at the last. */
    private static void swipe(Activity activity, float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event shares one down time and comes 10 ms after the one before, all at y 200.
            // The arguments are down time, event time, action, x, y and meta state.
            MotionEvent event = MotionEvent.obtain(down, down + 10 * i, action, xs[i], 200, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void swipeFromLeftEdgeClosesSubScreen() {
        SettingActivity settings = settings();
        swipe(settings, 5, 60, 150, 200);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void swipeAwayFromEdgeOrStoppingShortKeepsScreen() {
        SettingActivity settings = settings();
        View content = settings.findViewById(android.R.id.content);
        Drawable background = settings.getWindow().getDecorView().getBackground();
        // This drag starts at x 60, outside the edge zone, so the content must not move at all.
        swipe(settings, 60, 150, 250, 300);
        assertEquals(0f, content.getTranslationX(), 0f);
        // This drag and the next start at the edge but end at 100 of 320. After both, the content
        // is back at 0 and keeps the decor view's original background object.
        swipe(settings, 5, 40, 90, 100);
        swipe(settings, 5, 40, 90, 100);
        assertEquals(0f, content.getTranslationX(), 0f);
        assertSame(background, content.getBackground());
        assertFalse(settings.isFinishing());
    }
}
