package com.obdabex.sdk;

/**
 * 在主线程通知调用方：信息流广告已就绪
 */
class NativeAdsLoadTask implements Runnable {
	private final NativeAdsViewListener viewListener;

	NativeAdsLoadTask(NativeAdsViewListener viewListener) {
		this.viewListener = viewListener;
	}

	public void run() {
		NativeAds nativeAds = viewListener.nativeAds;
		// The listener is read only now, so one set right after the constructor is still called.
		if (nativeAds.listener != null) {
			nativeAds.listener.onAdReady(nativeAds);
		}
	}
}
