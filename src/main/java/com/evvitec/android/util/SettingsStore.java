/*
 * Wraps the app's default shared preferences in one shared instance, with a step that seeds the
 * default flags, int writes, and boolean and int reads.
 */
package com.evvitec.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsStore {
    private static SettingsStore instance;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SettingsStore(Context ctx) {
        // The application context is used, so the store does not hold on to whichever activity
        // first asked for it.
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
    }

    public static SettingsStore getInstance(Context ctx) {
        if (instance == null)
            instance = new SettingsStore(ctx);
        return instance;
    }

    public void setDefaultPreferences() {
        editor = preferences.edit();
        editor.putBoolean("showListImage", true);
        editor.putBoolean("showNewsImage", true);
        editor.putBoolean("autoLoadLatest", true);
        editor.putBoolean("autoLoadMore", true);
        editor.putBoolean("init", true);
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Unset keys read as false, so the flags seeded by setDefaultPreferences all read false until
     * it has run.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
