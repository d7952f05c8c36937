/*
 * Ad formats, each carrying the integer code that AdView sends to the core view as adSize.
 */
package com.obdabex.sdk;

public enum AdSize {
	Banner(0), Initial(1),
	Interstitial(2),
	/** 
	 * 开屏广告（无入场动画）
	 */
	InitialNoAnimation(7),
	NativeAds(9);
	
	private int value;
	private AdSize(int v){
		value = v;
	}
	public int getValue(){
		return value;
	}
}
