/*
 * Wraps a core ad view that is loaded by class name through ReflectLoader, builds it from a
 * JSONObject of settings, and makes this layout hold it. The loaded class sits in a static field
 * shared by all instances and by the static preload path. Later calls reach the core view by
 * reflection: setListener hands it a ListenerCallback, and invokeCore passes it named commands.
 * preLoad runs the core's static preload directly when ReflectLoader already has a class loader,
 * and otherwise starts a background task. Reflective failures are caught and logged rather than
 * thrown.
 */
package com.obdabex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import com.obdabex.sdk.util.Logger;
import com.obdabex.sdk.util.ReflectLoader;

/**
 * 广告组件，负责显示广告
 */
public final class AdView extends RelativeLayout {
    Handler mainHandler = new Handler(Looper.getMainLooper());

    AdSize adSize;
    /**
     * Counts preloads done on the direct path; it is pre-incremented, so the first such call
     * passes loadTimes 1.
     */
    static int loadCount = 0;
    /**
     * Each load call gets the current value of this field and stores its result back here.
     */
    private static Class adClass;
    private ViewGroup coreView;

    /**
     * @param context 上下文
     * @param adSize 广告大小枚举
     * @param adId 广告ID
     */
    public AdView(Context context, AdSize adSize,String adId) {
        super(context);
        this.adSize = adSize;
        // The public constructor always asks for one ad (adNumber 1); the protected one lets the
        // caller choose the count.
        initAdView(context, adId, adSize.getValue(), 1);
    }
    
    protected AdView(Context context, String adId, int adSize, int adNumber) {
        super(context);
        initAdView(context, adId, adSize, adNumber);
    }

    private void initAdView(Context context,String adId, int adSize, int adNumber) {
        try {
            JSONObject v = new JSONObject();
            v.put("adSize", adSize);
            v.put("shellV", 2.0);
            v.put("adNumber", adNumber);
            // adid is sent only for an id that is not null and not empty.
            if(!(adId == null || adId.equals(""))) v.put("adid", adId);
            adClass = ReflectLoader.loadClass(context, adClass, "com.obdabex.sdk.core.AdView");
            // The core class needs a public constructor taking (Context, JSONObject), and the
            // instance must be a ViewGroup.
            coreView = (ViewGroup) adClass.getConstructor(Context.class, JSONObject.class).newInstance(context, v);
            // Added at full size so the core view fills this layout; if loading or construction
            // throws, nothing is added and coreView stays null.
            addView(coreView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Logger.debug("initAdView:" + adClass + coreView);
        } catch (Exception e) {
        	Logger.error(e);
        }
    }

    static void preLoadCore(Context context, String appId, int loadTimes) {
        try {
            JSONObject v = new JSONObject();
            v.put("shellV", 2.0);
            v.put("appSid", appId);
            v.put("cid", "");
            v.put("loadTimes", loadTimes);
            adClass = ReflectLoader.loadClass(context, adClass, "com.obdabex.sdk.core.AdView");
            // onPreLoad is invoked with a null receiver, so it must be static on the core class.
            adClass.getDeclaredMethod("onPreLoad",Context.class, JSONObject.class).invoke(null, context, v);
            Logger.debug("shell","AdView.onPreloaded ");
        } catch (Exception e) {
        	Logger.error(e);
        }
    }

    /**
     * 预加载广告数据
     * @param context 上下文
     * @param appId 应用ID
     */
    public static void preLoad(final Context context, final String appId) {
    	// A non-null class loader in ReflectLoader lets preload run at once on the caller's
    	// thread.
    	if(ReflectLoader.classLoader!=null){
    		preLoadCore(context, appId, ++loadCount);
    	}else{
	        // Otherwise PreLoadTask runs on a new max-priority thread, and this call may return
	        // while it is still running.
	        Thread thread = new Thread(new PreLoadTask(context,appId));
	        thread.setPriority(Thread.MAX_PRIORITY);
	        thread.start();
	        try {
	            thread.join(10);// 最多等待10毫秒
	        } catch (Exception e) {
	        	Logger.error(e);
	        }
    	}
    }

    void invokeCore(Context context, JSONObject param) {
        try {
            adClass = ReflectLoader.loadClass(getContext(), adClass, "com.obdabex.sdk.core.AdView");
            // The command runs on coreView and is given getContext(), not the context argument.
            adClass.getMethod("invokeNonStatic", Context.class, JSONObject.class).invoke(coreView, getContext(), param);
            Logger.debug("invokeNonStatic:" + param);
        } catch (Exception e) {
        	Logger.error("invokeNonStatic:",e);
        }
    }

    /**
     * 绑定监听器
     * @param listener AdViewListener
     * @see AdViewListener
     */
    public void setListener(final AdViewListener listener) {
        try {
            Logger.debug("AdView.setListener", listener);
            // Relies on adClass having been set during construction; wrapping the listener lets
            // the core report events as Handler messages.
            adClass.getMethod("setListener", Handler.Callback.class).invoke(coreView,new ListenerCallback(listener,this));
        } catch (Exception e) {
        	Logger.error(e);
        }
    }

    /**
     * 显示弹窗、插屏广告
     */
    public void showInterstialAd() {
    	// Only an Interstitial AdView may call this; any other size prints an error and ends the
    	// process.
    	if(adSize != AdSize.Interstitial){
    		System.err.println("插屏类型才可调用该方法！");
    		System.exit(-1);
    	}
        InterstitialTask t = new InterstitialTask(this);
        // Posting to the main-looper handler makes the task run on the UI thread whatever thread
        // calls this.
        mainHandler.post(t);
    }
}
