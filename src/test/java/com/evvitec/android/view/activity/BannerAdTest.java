package com.evvitec.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.R;
import com.obdabex.sdk.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class BannerAdTest extends AppTestBase {

    @Test
    public void mainArticleAndCommentScreensShowTheBannerInTheirAdFrame() {
        // Robolectric's default network has no type name, which a real connection always has.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        // An article the API lacks: under Robolectric a served one can arrive before the options
        // menu exists, which NewsActivity.setCommentItem needs; the banner is added either way.
        Intent article = new Intent(app, NewsActivity.class).putExtra("id", "10099").putExtra("title", "t");
        Intent comments = new Intent(app, CmtActivity.class).putExtra("id", "10014");
        for (Activity screen : new Activity[] {start(MainActivity.class, null),
                start(NewsActivity.class, article), start(CmtActivity.class, comments)}) {
            ViewGroup frame = (ViewGroup) screen.findViewById(R.id.ad);
            assertEquals(1, frame.getChildCount());
            ViewGroup banner = (ViewGroup) frame.getChildAt(0);
            assertTrue(banner instanceof AdView);
            assertTrue(banner.getChildAt(0) instanceof com.obdabex.sdk.core.AdView);
            assertEquals("[广告]", texts(banner).toString());
        }
    }
}
