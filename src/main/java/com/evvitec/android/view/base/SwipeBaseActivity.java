/*
 * Base class for swipe-back screens. Like BaseActivity, it loads a shared layout, applies the
 * translucent status bar and sends setContentView into its content frame. It also installs the
 * layout's toolbar as the action bar and plays slide transitions: the screen slides in from the
 * right on open and out to the right on finish, while the screen beneath stays still.
 */
package com.evvitec.android.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvitec.android.R;
import com.evvitec.android.util.StatusBarHelper;
import com.evvitec.android.view.base.swipe.SwipeBackActivity;

/**
 * <h2>活动基类</h2>
 */
public class SwipeBaseActivity extends SwipeBackActivity {
    protected FrameLayout contentLayout;
    @Override
    public void finish() {
        super.finish();
        // The transition override is placed right after super.finish so that it applies to this
        // closing transition.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_no_anim);
        super.onCreate(savedInstanceState);
        // The super call is needed because this class's overrides would put the base layout inside
        // contentLayout, which is still null here.
        super.setContentView(R.layout.activity_base);
        StatusBarHelper.getInstance().applyTranslucentStatusBar(this, findViewById(R.id.status_bar));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        contentLayout = findViewById(R.id.content);
    }
    @Override
    public void setContentView(int layoutResId) {
        // contentLayout is assigned only in onCreate, so these overrides work only after
        // super.onCreate has run.
        contentLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResId, contentLayout);
    }
    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
    }
}
