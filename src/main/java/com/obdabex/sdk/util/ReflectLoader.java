package com.obdabex.sdk.util;

import android.content.Context;

/**
 * 加载广告核心类
 */
public final class ReflectLoader {
	/**
	 * 加载核心所用的类加载器，核心类加载成功后才设置
	 */
	public static ClassLoader classLoader;

	private ReflectLoader() {
	}

	/**
	 * @param context 上下文
	 * @param loaded 已加载的类，非null时直接返回
	 * @param className 类名
	 * @return 加载到的类
	 */
	public static Class loadClass(Context context, Class loaded, String className) throws ClassNotFoundException {
		if (loaded != null) {
			return loaded;
		}
		ClassLoader loader = classLoader != null ? classLoader : context.getClassLoader();
		Class c = Class.forName(className, true, loader);
		classLoader = loader;
		return c;
	}
}
