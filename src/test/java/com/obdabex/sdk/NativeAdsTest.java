/*
 * Tests NativeAds. create() registers a listener that appends each ready ad or failure JSON to
 * `answers`. A ready ad exposes the fields built from its slot, can be looked up by id, and
 * forwards impressions and clicks to its core AdView. NativeAdsViewListener ignores an answer
 * without a "nativeAds" key and reports an empty one as a failure with eid 1, leaving the fields
 * empty.
 */
package com.obdabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvitec.android.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class NativeAdsTest extends AppTestBase {
    /**
     * Answers are kept in arrival order. JUnit builds a new test instance per method, so each test
     * starts with an empty list.
     */
    private final List<Object> answers = new ArrayList<>();

    private NativeAds create(String slot) {
        NativeAds ads = new NativeAds(app, slot);
        ads.setListener(new NativeAdsListener() {
            public void onAdReady(NativeAds nativeAds) {
                answers.add(nativeAds);
            }

            public void onAdFailed(JSONObject info) {
                answers.add(info);
            }
        });
        return ads;
    }

    @Test
    public void readyAdsCarryTheCoresDataAndReportClicksAndImpressions() {
        NativeAds ads = create("slot-n");
        assertTrue(waitFor(() -> !answers.isEmpty()));
        assertEquals(1, answers.size());
        // The single answer is the NativeAds object itself, not a copy.
        assertSame(ads, answers.get(0));
        assertEquals("广告 slot-n #0", ads.getTitle());
        assertEquals("占位广告 slot-n #0", ads.getDesc1());
        assertEquals(640, ads.getWidth());
        assertEquals(360, ads.getHeight());
        assertEquals("obdabex", ads.getAccount());
        assertEquals("stub://slot-n/logo", ads.getLogoUrl());
        assertEquals("stub://slot-n/img/0", ads.getImgUrl());
        assertSame(ads, NativeAds.getNativeAds(ads.getId()));
        // An id that was never issued finds no ad.
        assertNull(NativeAds.getNativeAds("ntv_none"));

        // The core is the first child of the ad's adView.
        com.obdabex.sdk.core.AdView core = (com.obdabex.sdk.core.AdView) ads.adView.getChildAt(0);
        ads.setAdImpression();
        ads.setAdClick();
        ads.setAdClick();
        assertEquals(Integer.valueOf(1), core.calls.get("setNativeAdImpression"));
        assertEquals(Integer.valueOf(2), core.calls.get("setNativeAdClick"));
        // The last sequence id is the slot followed by the ad's index, here 0.
        assertEquals("slot-n-0", core.lastSeqid);
    }

    @Test
    public void emptyAnswerFailsWithEidOneAndMalformedAnswerIsIgnored() throws Exception {
        NativeAds ads = create("slot-e");
        NativeAdsViewListener viewListener = new NativeAdsViewListener(ads);
        // Without a "nativeAds" key, the event triggers no callback.
        viewListener.onEvent("{\"other\":1}");
        assertTrue(answers.isEmpty());
        viewListener.onEvent("{\"nativeAds\":[]}");
        assertEquals(1, answers.size());
        assertEquals(1, ((JSONObject) answers.get(0)).getInt("eid"));
        assertEquals("", ads.getTitle());
        assertEquals(0, ads.getWidth());
    }
}
