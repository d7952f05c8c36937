/*
 * Stand-in for the ad core (com.obdabex.sdk.core.AdView), an ad service that can't be had here.
 * It serves no real ads and fetches nothing: it shows a plain placeholder and answers the shell
 * with data made up from the request, so the shell's reflection and listeners can run.
 */
package com.obdabex.sdk.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdView extends FrameLayout {
    /** onPreLoad 调用次数 */
    public static int preLoadCount = 0;
    /** invokeNonStatic 按 name 计数 */
    public final Map<String, Integer> calls = new HashMap<String, Integer>();
    /** 最近一次点击/展示上报的 seqid */
    public String lastSeqid;
    public boolean interstitialShown = false;

    private final JSONObject request;
    private final int adSize;
    private Handler.Callback listener;

    public AdView(Context context, JSONObject request) {
        super(context);
        this.request = request;
        this.adSize = request.optInt("adSize", 0);
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF607D8B);
        addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adSize == 2) setVisibility(GONE);
    }

    /** 横幅占位高50dp，不随父布局撑满 */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (adSize == 0) {
            int h = (int) (50 * getResources().getDisplayMetrics().density);
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) h = Math.min(h, MeasureSpec.getSize(heightSpec));
            heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public static void onPreLoad(Context context, JSONObject request) {
        preLoadCount++;
    }

    public void setListener(Handler.Callback listener) {
        this.listener = listener;
        if (adSize == 9) {
            send("onEvent", nativeAds().toString());
        } else {
            send("onAdReady", null);
            if (adSize != 2) send("onAdShow", null);
        }
    }

    public void invokeNonStatic(Context context, JSONObject params) {
        String name = params.optString("name");
        Integer n = calls.get(name);
        calls.put(name, n == null ? 1 : n + 1);
        if ("setNativeAdClick".equals(name)) {
            lastSeqid = params.optString("seqid");
            send("onAdClick", null);
        } else if ("setNativeAdImpression".equals(name)) {
            lastSeqid = params.optString("seqid");
            // onAdShow, not onEvent: the shell reads every onEvent as a nativeAds answer.
            send("onAdShow", null);
        } else if ("showInterstitialAd".equals(name) && adSize == 2) {
            interstitialShown = true;
            setVisibility(VISIBLE);
            send("onAdShow", null);
        }
    }

    /** 由请求的 adid 和序号生成的假数据 */
    private JSONObject nativeAds() {
        JSONArray ads = new JSONArray();
        String id = request.optString("adid", "none");
        try {
            for (int i = 0; i < request.optInt("adNumber", 1); i++) {
                ads.put(new JSONObject()
                        .put("title", "广告 " + id + " #" + i)
                        .put("desc1", "占位广告 " + id + " #" + i)
                        .put("w", 640).put("h", 360)
                        .put("account", "obdabex")
                        .put("logour", "stub://" + id + "/logo")
                        .put("imgurl", "stub://" + id + "/img/" + i)
                        .put("seqid", id + "-" + i));
            }
            return new JSONObject().put("nativeAds", ads);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** 在主线程把事件交给监听器 */
    private void send(String event, String data) {
        final Handler.Callback cb = listener;
        if (cb == null) return;
        final Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("event", event);
        b.putString("data", data);
        msg.setData(b);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                cb.handleMessage(msg);
            }
        });
    }
}
