/*
 * Settings screen that shows SettingFragment in its container under an action bar with an up
 * button and the settings title. The home button finishes the activity.
 */
package com.evvitec.android;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import com.evvitec.android.fragment.SettingFragment;
import com.evvitec.android.view.SubActivity;

public class SettingActivity extends SubActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_setting);
        }

        // This is the framework FragmentManager, not the support one, so SettingFragment must be a
        // platform fragment. After recreation the manager restores the one added before.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getFragmentManager();
            SettingFragment settingsFragment = new SettingFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, settingsFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Home is the up arrow enabled above, and returning true marks the event as handled. Every
        // other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
