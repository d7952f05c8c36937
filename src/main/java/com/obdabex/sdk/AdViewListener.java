package com.obdabex.sdk;

/**
 * 广告事件监听器
 */
public interface AdViewListener {
	/**
	 * 广告已准备好
	 * @param adView 对应的广告组件
	 */
	void onAdReady(AdView adView);

	/**
	 * 广告已展示
	 */
	void onAdShow();

	/**
	 * 广告被点击
	 */
	void onAdClick();

	/**
	 * 广告加载失败
	 * @param reason 失败原因
	 */
	void onAdFailed(String reason);

	/**
	 * 其他事件
	 * @param data 事件数据（JSON字符串）
	 */
	void onEvent(String data);
}
