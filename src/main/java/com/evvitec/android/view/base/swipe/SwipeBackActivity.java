/*
 * Sees every touch in dispatchTouchEvent before the views do. A down within 24 dp of the left edge
 * records startX. Later moves to the right slide the content view and are consumed. Up or cancel
 * then either finishes the activity or resets the slide. The first real move makes the window
 * translucent, so the screen below shows through the gap.
 */
package com.evvitec.android.view.base.swipe;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.evvitec.android.util.ActivityTranslucency;

/**
 * <h2>可滑动返回的活动基类</h2>
 * A swipe that starts at the left edge moves the screen with the finger; released past a third
 * of the width it closes the screen, otherwise the screen springs back.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private static final float EDGE_DP = 24;

    private float startX = -1;
    private boolean swiping = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = findViewById(android.R.id.content);
        float x = event.getRawX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // At density 2.0 the edge is 48 px, so a down at x 40 arms the swipe, while a down
                // at x 60 stores -1 and disables it.
                startX = x <= EDGE_DP * getResources().getDisplayMetrics().density ? x : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves to the left of the start point fall through to the views but leave the
                // swipe armed.
                if (startX >= 0 && x > startX) {
                    if (!swiping) {
                        swiping = true;
                        // 滑动时显示下面的页面：窗口透明，背景移到内容上
                        ActivityTranslucency.makeActivityTranslucent(this);
                        if (content.getBackground() == null) {
                            content.setBackground(getWindow().getDecorView().getBackground());
                            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                    }
                    content.setTranslationX(x - startX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSwiping = swiping;
                swiping = false;
                // On content 1080 px wide, a release 361 px right of startX finishes the activity,
                // while one at 360 px slides back. Cancel counts the same as up.
                if (wasSwiping && x - startX > content.getWidth() / 3f) {
                    finish();
                } else {
                    content.setTranslationX(0);
                }
                startX = -1;
                // A gesture that was sliding is consumed entirely, while a plain tap still reaches
                // the views.
                if (wasSwiping) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
