/*
 * Runnable that increments the shared AdView.loadCount and passes the new count, along with the
 * context and app id, to preLoadCore.
 */
package com.obdabex.sdk;

import android.content.Context;

/**
 * 预加载线程：加载核心并预加载广告数据
 */
class PreLoadTask implements Runnable {
	private final Context context;
	private final String appId;

	PreLoadTask(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public void run() {
		AdView.preLoadCore(context, appId, ++AdView.loadCount);
	}
}
