/*
 * Runs on the main looper after the click listener's delay. It clears the cache and, if the dialog
 * is still showing, dismisses it and refreshes the preference title with the new size.
 */
package com.evvitec.android.view.fragment;

import com.evvitec.android.util.CacheManager;

class ClearCacheTask implements Runnable {
    final SettingFragment settingFragment;

    ClearCacheTask(SettingFragment fragment) {
        settingFragment = fragment;
    }

    public void run() {
        CacheManager cacheManager = CacheManager.getInstance(settingFragment.activity);
        cacheManager.clearCache();
        // The title is refreshed only when the dialog is still up; if the dialog was already gone,
        // the old size label stays.
        if (settingFragment.progressDialog != null && settingFragment.progressDialog.isShowing()) {
            settingFragment.progressDialog.dismiss();
            settingFragment.clearCachePreference.setTitle("点击此处清除缓存" + "(" + cacheManager.getCacheSize() + ")");
        }
    }
}
