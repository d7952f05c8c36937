/*
 * Settings screen built from the setting XML resource. onCreate loads the preferences and gets the
 * CacheManager. onActivityCreated runs after it, labels the version and clear-cache entries, and
 * installs ClearCacheClickListener. The activity, preference and dialog fields are package-visible
 * so the listener and ClearCacheTask can use them.
 */
package com.evvitec.android.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.evvitec.android.R;
import com.evvitec.android.util.CacheManager;
import com.evvitec.android.view.activity.SettingActivity;

public class SettingFragment extends PreferenceFragment {
    SettingActivity activity;
    Preference clearCachePreference;
    ProgressDialog progressDialog;
    private CacheManager cacheManager;
    private final String clearCacheLabel = "点击此处清除缓存";

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (SettingActivity) getActivity();
        // The version title is a literal string here; it is not read from the app package.
        findPreference("version").setTitle("2.8.5");
        clearCachePreference = findPreference("clearCache");
        // The label shows the cache size as it stands when the screen opens; ClearCacheTask
        // rewrites it after clearing.
        clearCachePreference.setTitle(clearCacheLabel + "(" + cacheManager.getCacheSize() + ")");
        clearCachePreference.setOnPreferenceClickListener(new ClearCacheClickListener(this));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
        cacheManager = CacheManager.getInstance(getActivity());
    }
}
