/*
 * Subclasses share server, app and the network saved between goOffline and goOnline. The helpers
 * start activities, pump the main looper until a condition holds, lay out lists, simulate a drag,
 * collect visible texts, toggle connectivity and read the latest toast.
 */
package com.evvitec.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitec.android.util.CacheManager;
import com.evvitec.android.util.SettingsStore;
import com.evvitec.stubs.NewsApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh news API stand-in, with the settings the splash writes on a
 * first start, and resets the app's singletons, which outlive Robolectric's per-test application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected NewsApiServer server;
    protected Context app;
    private NetworkInfo online;

    @Before
    public void startServer() throws Exception {
        // Clearing each static instance field makes the next getInstance build a new object
        // against this test's application.
        for (Class<?> c : new Class<?>[] {SettingsStore.class, CacheManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = NewsApiServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Defaults are written after the reset, so they go into the fresh SettingsStore.
        SettingsStore.getInstance(app).setDefaultPreferences();
    }

    @After
    public void stopServer() {
        // @After runs even when the test failed, so the server is stopped every time.
        server.stop();
    }

    /** Runs the main looper, for up to five seconds, until the condition holds. */
    protected static boolean waitFor(BooleanSupplier done) {
        // Each round idles 50 ms of main-looper time, then sleeps 20 ms of real time so work on
        // other threads can deliver. The final check catches a condition met just after the
        // deadline.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(activity) : Robolectric.buildActivity(activity, intent);
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        return controller.setup().get();
    }

    /** The list's rows, once its adapter holds more than the given count. */
    protected static RecyclerView loadedList(View root, int moreThan) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView);
        // The wait's result is ignored. On timeout the list is still returned, and the caller's
        // own checks fail.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > moreThan);
        // The RecyclerView only creates row views after an explicit measure and layout. The 20000
        // px height leaves room for every row of a short list.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 20000);
        return list;
    }

    /** A finger drags the view upwards; the gesture ends with no fling. */
    protected static void drag(View view) {
        long down = SystemClock.uptimeMillis();
        // A down at y 300, moves to 200 and 100, then a cancel at 100, each 10 ms apart. Holding
        // still at the end and ending with a cancel rather than an up leaves nothing to fling.
        float[] ys = {300, 200, 100, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action, 100, ys[i], 0));
        }
    }

    /** Every visible text below the view, in screen order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view drops its whole subtree. Texts are collected depth first, in child
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Drops the network; goOnline brings back the one that was active. */
    protected void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so goOnline restores that exact one.
        // Calling goOnline without goOffline sets null, which means offline.
        online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected void goOnline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
