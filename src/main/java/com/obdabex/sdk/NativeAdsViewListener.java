/*
 * An internal listener for one NativeAds that ignores every callback except onEvent. There it
 * parses the core's JSON and stores its nativeAds array; when the array is not empty, it marks the
 * object ready and posts NativeAdsLoadTask to the main thread.
 */
package com.obdabex.sdk;

import org.json.JSONObject;

import com.obdabex.sdk.util.Logger;

class NativeAdsViewListener implements AdViewListener {
	final NativeAds nativeAds ;
	NativeAdsViewListener(NativeAds nativeAds){
		this.nativeAds = nativeAds;
	}
	public void onAdClick() {
		
	}

	public void onAdFailed(String reason) {

	}

	public void onAdReady(AdView adView) {
		
	}

	public void onAdShow() {
		
	}

	public void onEvent(String data) {
		try {
			// dataArray is replaced even when the new array is empty, but ready is never reset to
			// false here.
			nativeAds.dataArray = new JSONObject(data).getJSONArray("nativeAds");
			Logger.debug("NativeAds.onEvent:"+nativeAds.dataArray);
			if(nativeAds.dataArray.length()>0){
				nativeAds.ready = true;
				nativeAds.adView.mainHandler.post(new NativeAdsLoadTask(this));
			}else if(nativeAds.listener!=null){
				nativeAds.listener.onAdFailed(new JSONObject()
					.put("eid", 1)
					.put("info", "返回广告条数为0"));
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		
	}
}
