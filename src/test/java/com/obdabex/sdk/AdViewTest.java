/*
 * Tests the AdView wrapper, whose first child is a core AdView whose recorded calls, visibility
 * and interstitialShown flag the tests read. An interstitial is handed to the core, and showing
 * one from any other size calls System.exit(-1), which the test catches. Also checks that
 * ReflectLoader returns a class passed in rather than loading one by name, and that
 * ListenerCallback passes only known event names from a message's bundle to the listener.
 */
package com.obdabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evvitec.android.AppTestBase;
import com.obdabex.sdk.util.ReflectLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AdViewTest extends AppTestBase {

    private static com.obdabex.sdk.core.AdView core(AdView ad) {
        return (com.obdabex.sdk.core.AdView) ad.getChildAt(0);
    }

    @Test
    public void interstitialIsShownByTheCoreAndAnyOtherSizeExits() {
        AdView interstitial = new AdView(app, AdSize.Interstitial, "slot-i");
        // The core stays hidden until an interstitial is shown.
        assertEquals(View.GONE, core(interstitial).getVisibility());
        interstitial.showInterstialAd();
        assertTrue(waitFor(() -> core(interstitial).interstitialShown));
        assertEquals(Integer.valueOf(1), core(interstitial).calls.get("showInterstitialAd"));
        assertEquals(View.VISIBLE, core(interstitial).getVisibility());

        AdView banner = new AdView(app, AdSize.Banner, "slot-b");
        // The manager turns exit into an exception so the JVM keeps running. Its empty
        // checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            public void checkPermission(java.security.Permission p) {
            }
        });
        try {
            banner.showInterstialAd();
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit -1", e.getMessage());
        } finally {
            // Removing it in finally means later code runs without it, even when the assertion
            // fails.
            System.setSecurityManager(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The banner's core received no calls at all.
        assertTrue(core(banner).calls.isEmpty());
    }

    @Test
    public void loaderKeepsALoadedClassAndCallbackDispatchesKnownEventsOnly() throws Exception {
        // A non-null class argument is returned as it is; with null, the named class is loaded.
        assertSame(String.class, ReflectLoader.loadClass(app, String.class, "com.obdabex.sdk.core.AdView"));
        assertSame(com.obdabex.sdk.core.AdView.class,
                ReflectLoader.loadClass(app, null, "com.obdabex.sdk.core.AdView"));

        List<String> events = new ArrayList<>();
        AdView ad = new AdView(app, AdSize.Banner, "slot-c");
        ListenerCallback callback = new ListenerCallback(new AdViewListener() {
            public void onAdReady(AdView adView) {
                events.add("ready " + (adView == ad));
            }

            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onAdFailed(String reason) {
                events.add("failed " + reason);
            }

            public void onEvent(String data) {
                events.add("event " + data);
            }
        }, ad);
        // "onOther" is not a known event, so it reaches no listener method. handleMessage returns
        // false for all six.
        for (String event : new String[] {"onAdReady", "onAdShow", "onAdClick", "onAdFailed", "onEvent", "onOther"}) {
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putString("event", event);
            data.putString("data", "d");
            msg.setData(data);
            assertFalse(callback.handleMessage(msg));
        }
        // onAdReady receives the AdView given to ListenerCallback. Both failure reasons and event
        // data come from the bundle's "data" string.
        assertEquals("[ready true, show, click, failed d, event d]", events.toString());
    }
}
