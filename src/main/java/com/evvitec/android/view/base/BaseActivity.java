/*
 * Base activity that loads a shared layout with a status bar view and a content frame, and applies
 * the translucent status bar through StatusBarHelper. It sends all three setContentView overloads
 * into that frame. Subclasses call setContentView as usual after super.onCreate, and each call
 * replaces whatever the frame held before.
 */
package com.evvitec.android.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvitec.android.R;
import com.evvitec.android.util.StatusBarHelper;

/**
 * <h2>活动基类</h2>
 */
public class BaseActivity extends AppCompatActivity {
    protected FrameLayout contentLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The super call is needed because this class's own overrides would put the base layout
        // inside contentLayout, which is still null at this point.
        super.setContentView(R.layout.activity_base_main);
        StatusBarHelper.getInstance().applyTranslucentStatusBar(this, findViewById(R.id.status_bar));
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
