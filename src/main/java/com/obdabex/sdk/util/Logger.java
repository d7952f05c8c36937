/*
 * Thin wrappers over android.util.Log that tag every entry with TAG.
 */
package com.obdabex.sdk.util;

import android.util.Log;

/**
 * 日志工具，统一使用同一个TAG
 */
public final class Logger {
	public static final String TAG = "ObdabexSdk";

	private Logger() {
	}

	/**
	 * 调试日志，各参数以空格连接
	 */
	public static void debug(Object... msgs) {
		// Each argument goes through StringBuilder.append, so a null prints as null and no
		// arguments log an empty line.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < msgs.length; i++) {
			if (i > 0) sb.append(' ');
			sb.append(msgs[i]);
		}
		Log.d(TAG, sb.toString());
	}

	public static void error(Throwable e) {
		// String.valueOf turns a null throwable into the text null, so it never fails here.
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void error(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}
}
