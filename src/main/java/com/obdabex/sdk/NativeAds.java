/*
 * A native-feed ad backed by an AdView of size NativeAds. That AdView's NativeAdsViewListener
 * fills dataArray and sets ready when the core sends an event. Field getters read the first
 * element of dataArray and return empty strings, or 0 for sizes, until then. Each instance gets an
 * id ntv_N and is kept in a static list so getNativeAds can find it, and nothing removes it from
 * that list. setAdClick and setAdImpression report back to the core through AdView.invokeCore with
 * the ad's seqid.
 */
package com.obdabex.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流广告接口
 */
public final class NativeAds {

	private String adId;
	private static int adCounter = 0;
	private static List allAds = new ArrayList();
	
	AdView adView;
	NativeAdsListener listener;
	
	JSONArray dataArray = new JSONArray();
	boolean ready = false;
	
	private Context context;
	
	
	/**
	 * @param context
	 * @param id 广告位ID
	 */
	public NativeAds(Context context, final String id){
		this.context= context;
		// A static counter makes the first object ntv_0 and the next ntv_1; this id is not the
		// slot id passed to AdView.
		this.adId = "ntv_" + (adCounter++);
		allAds.add(this);
		adView = new AdView(context, AdSize.NativeAds, id);
		// This local listener shadows the field: it feeds in data, while the field keeps the
		// caller's listener.
		NativeAdsViewListener listener = new NativeAdsViewListener(this);
		adView.setListener(listener);	
	}
	
	private String getNativeField(String key){
		try{
			if(ready){
				// Only the first ad in the array is read; a missing key or bad JSON falls through
				// to the empty string.
				return dataArray.getJSONObject(0).getString(key);
			}
		}catch(Exception e){}
		return "";
	}

	/**
	 * @param adsId
	 * 参数为NativeAds{@link #getId()}对象的ID
	 * @return 返回该ID对应的NativeAds对象
	 */
	public static NativeAds getNativeAds(String adsId){
		// Scans in creation order and returns null when no id matches.
		for(int i=0;i<allAds.size();i++){
			NativeAds ads = (NativeAds)allAds.get(i);
			if(ads.getId().equals(adsId)){
				return ads;
			}
		}
		return null;
	}
	
	/**
	 * 预加载
	 * @param context
	 * @param id 广告位ID
	 */
	public static void preLoad(Context context, String id){
		AdView.preLoad(context, id);
	}
	
	/**
	 * 广告Id
	 * <p>通过 NativeAds.getNativeAds(id) 可获取当前的NativeAds
	 * @return 返回广告Id
	 */
	public String getId(){
		return adId;
	}
	/**
	 * @return 获取广告标题
	 */
	public String getTitle(){
		return getNativeField("title");
	}
	
	/**
	 * @return 广告描述
	 */
	public String getDesc1(){
		return getNativeField("desc1");
	}
	
	/**
	 * @return 广告显示时建议的 宽度
	 */
	public int getWidth(){
		int width =0;
		try{
		// An empty or non-numeric value, as before ready, makes parseInt throw and leaves 0.
		width = Integer.parseInt(getNativeField("w"));
		}catch(Exception e){}
		return width;
	}
	/**
	 * @return 广告显示时建议的 高度
	 */
	public int getHeight(){
		int height =0;
		try{
		height = Integer.parseInt(getNativeField("h"));
		}catch(Exception e){}
		return height;
	}
	/**
	 * @return 广告商名字
	 */
	public String getAccount(){
		return getNativeField("account");
	}
	
	/**
	 * @return 广告商Logo
	 */
	public String getLogoUrl(){
		return getNativeField("logour");
	}
	
	/**
	 * @return 广告图片
	 */
	public String getImgUrl(){
		return getNativeField("imgurl");
	}
	
	/**
	 * 设置监听器
	 * @param listener
	 */
	public void setListener(NativeAdsListener listener){
		// Only stored here; NativeAdsViewListener reads it to report an empty response, so it must
		// be set before data arrives.
		this.listener = listener;
	}
	
	/**
	 * 调用该方法，标示您点击了广告
	 */
	public void setAdClick(){
		try{
			JSONObject param = new JSONObject();
			param.put("name", "setNativeAdClick");
			// Before ready, seqid is sent as an empty string.
			param.put("seqid", getNativeField("seqid"));
			adView.invokeCore(context, param);
		}catch(JSONException e){}
	}
	
	/**
	 * 调用该方法，标示广告已经展示
	 */
	public void setAdImpression(){
		try{
			JSONObject param = new JSONObject();
			param.put("name", "setNativeAdImpression");
			param.put("seqid", getNativeField("seqid"));
			adView.invokeCore(context, param);
		}catch(JSONException e){}
	}
}
