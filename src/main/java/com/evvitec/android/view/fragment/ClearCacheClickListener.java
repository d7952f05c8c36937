/*
 * Handles a click on the clear-cache preference. It shows a non-cancelable progress dialog and
 * stores it in the settings fragment's field. It then posts ClearCacheTask on the main looper with
 * a 500 ms delay, and that task finds the dialog through the same field.
 */
package com.evvitec.android.view.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.preference.Preference;

class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
    final SettingFragment settingFragment;

    ClearCacheClickListener(SettingFragment fragment) {
        settingFragment = fragment;
    }

    public boolean onPreferenceClick(final Preference preference) {
        settingFragment.progressDialog = new ProgressDialog(settingFragment.activity, 0);
        settingFragment.progressDialog.setMessage("正在清除");
        settingFragment.progressDialog.setCancelable(false);
        settingFragment.progressDialog.show();
        Handler handler = new Handler(settingFragment.activity.getMainLooper());
        handler.postDelayed(new ClearCacheTask(settingFragment), 500L);
        // Returning true marks the click as handled.
        return true;
    }
}
