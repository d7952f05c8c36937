/*
 * Checks the settings screen. After a recreate it holds one settings fragment and six rows. It
 * shows the version, and its clear-cache row shows the cache size, deletes the cache behind a
 * dialog and then shows zero. Each of four switches flips its SettingsStore value and back. tap()
 * finds a row by preference key and clicks it through the ListView, as a user's tap would.
 */
package com.evvitec.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.format.Formatter;
import android.widget.ListView;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.R;
import com.evvitec.android.util.SettingsStore;
import com.evvitec.android.view.activity.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingFragmentTest extends AppTestBase {

    /** Taps the row of the preference with the given key, as the screen's list does. */
    private static Preference tap(ListView list, String key) {
        for (int i = 0; i < list.getCount(); i++) {
            // The cast assumes every list item is a Preference.
            Preference preference = (Preference) list.getItemAtPosition(i);
            if (key.equals(preference.getKey())) {
                // A null view is passed, and the position doubles as the row id.
                list.performItemClick(null, i, i);
                return preference;
            }
        }
        // An unknown key fails the test instead of tapping nothing.
        throw new AssertionError("no row " + key);
    }

    @Test
    public void showsVersionClearsCacheAndSwitchesChangeSettings() throws Exception {
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes give the cache a known size for the clear-cache title.
            out.write(new byte[4096]);
        }
        // Recreated, as on a rotation, the screen still holds one settings page.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().recreate().get();
        assertEquals(1, activity.getFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).count());
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        assertTrue(waitFor(() -> list.getCount() == 6));

        assertEquals("2.8.5", fragment.findPreference("version").getTitle());
        Preference clear = fragment.findPreference("clearCache");
        assertEquals("点击此处清除缓存(" + Formatter.formatFileSize(app, 4096) + ")", clear.getTitle());
        tap(list, "clearCache");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // At 400 ms of looper time the file still exists, and by 500 ms it is gone and the dialog
        // is closed. Deletion therefore happens between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(cached.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(cached.exists());
        assertFalse(dialog.isShowing());
        assertEquals("点击此处清除缓存(" + Formatter.formatFileSize(app, 0) + ")", clear.getTitle());

        SettingsStore settings = SettingsStore.getInstance(app);
        // Each switch starts true, and two taps must return it to true.
        for (String key : new String[] {"showListImage", "showNewsImage", "autoLoadLatest", "autoLoadMore"}) {
            assertTrue(key, settings.getBoolean(key));
            tap(list, key);
            assertFalse(key, settings.getBoolean(key));
            tap(list, key);
            assertTrue(key, settings.getBoolean(key));
        }
    }
}
