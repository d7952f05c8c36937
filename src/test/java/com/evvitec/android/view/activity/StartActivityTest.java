/*
 * Tests StartActivity's launch path: with a connection, it stores the served topics, writes
 * default settings and opens MainActivity after at least two seconds; offline, it opens
 * MainActivity after at least one second and stores no topics. waitForNext polls until the
 * activity records a started intent.
 */
package com.evvitec.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.R;
import com.evvitec.android.data.TopicDao;
import com.evvitec.android.data.model.TopicInfo;
import com.evvitec.android.util.SettingsStore;

import java.util.List;

import org.junit.Test;

public class StartActivityTest extends AppTestBase {

    private Intent waitForNext(StartActivity start) {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstStartStoresServedTopicsWritesSettingsAndOpensMain() {
        // Clearing the default preferences makes this run count as a first start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        long begin = System.currentTimeMillis();
        StartActivity start = start(StartActivity.class, null);

        Intent next = waitForNext(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - begin >= 2000);
        assertTrue(start.isFinishing());
        List<TopicInfo> topics = new TopicDao(app).loadTopics();
        assertEquals(2, topics.size());
        assertEquals("科技前沿", topics.get(0).getName());
        assertEquals("101", topics.get(0).getValue());
        SettingsStore settings = SettingsStore.getInstance(app);
        // On a first start, the "init" and "autoLoadMore" flags are set and the theme is set to
        // AppTheme.
        assertTrue(settings.getBoolean("init"));
        assertTrue(settings.getBoolean("autoLoadMore"));
        assertEquals(R.style.AppTheme, settings.getInt("theme", -1));
    }

    @Test
    public void offlineStartOpensMainAfterOneSecondWithoutTopics() {
        goOffline();
        long begin = System.currentTimeMillis();
        StartActivity start = start(StartActivity.class, null);

        Intent next = waitForNext(start);
        long waited = System.currentTimeMillis() - begin;
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(waited >= 1000);
        assertTrue(new TopicDao(app).loadTopics().isEmpty());
    }
}
