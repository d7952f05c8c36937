package com.obdabex.sdk;

import org.json.JSONObject;

/**
 * 信息流广告监听器
 */
public interface NativeAdsListener {
	/**
	 * 广告数据已就绪，可调用NativeAds的各个get方法
	 * @param nativeAds 对应的NativeAds对象
	 */
	void onAdReady(NativeAds nativeAds);

	/**
	 * 广告加载失败
	 * @param info 含eid、info两项
	 */
	void onAdFailed(JSONObject info);
}
