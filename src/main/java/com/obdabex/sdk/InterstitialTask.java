/*
 * Runnable that asks the ad core to show an interstitial by passing a named command object to
 * adView.invokeCore. Any failure is logged, not thrown.
 */
package com.obdabex.sdk;

import org.json.JSONObject;

import com.obdabex.sdk.util.Logger;

/**
 * 在主线程通过核心显示插屏广告
 */
class InterstitialTask implements Runnable {
	private final AdView adView;

	InterstitialTask(AdView adView) {
		this.adView = adView;
	}

	public void run() {
		try {
			adView.invokeCore(adView.getContext(), new JSONObject().put("name", "showInterstitialAd"));
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
