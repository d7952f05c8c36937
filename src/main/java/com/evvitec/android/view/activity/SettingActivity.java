/*
 * Shows the settings screen: it sets the action bar's title and up arrow, then adds a
 * SettingFragment to the fragment container on first creation only.
 */
package com.evvitec.android.view.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.evvitec.android.R;
import com.evvitec.android.view.base.SwipeBaseActivity;
import com.evvitec.android.view.fragment.SettingFragment;

/**
 * 设置
 */
public class SettingActivity extends SwipeBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_setting);
        }

        //使用这句来显示设置页面的内容
        if (savedInstanceState == null) {
            // Skipped when the activity is restored from saved state, because the framework
            // re-adds the earlier fragment itself and a second add would stack another copy. This
            // uses the platform fragment manager, not the support one.
            FragmentManager fragmentManager = getFragmentManager();
            SettingFragment settingFragment = new SettingFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, settingFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The up arrow closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
