/*
 * Turns Handler messages from the core view into AdViewListener calls: the bundle's event string
 * picks the method, and its data string is passed to onAdFailed or onEvent.
 */
package com.obdabex.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdabex.sdk.util.Logger;

class ListenerCallback implements Handler.Callback{

	private final AdViewListener listener;
	private final AdView adView;

	public ListenerCallback(AdViewListener listener, AdView adView) {
		this.listener = listener;
		this.adView = adView;
	}
	
	public boolean handleMessage(Message msg) {
		try {
			Bundle bundle = msg.getData();
			String event = bundle.getString("event");
			String data = bundle.getString("data");
			Logger.debug("AdView.setListener handleMessage",event, data);
			if ("onAdReady".equals(event)) {
				// onAdReady receives the owning AdView instead of the data string.
				listener.onAdReady(adView);
			}else if ("onAdShow".equals(event)) {
				listener.onAdShow();
			}else if ("onAdClick".equals(event)) {
				listener.onAdClick();
			}else if ("onAdFailed".equals(event)) {
				listener.onAdFailed(data);
			}else if ("onEvent".equals(event)) {
				listener.onEvent(data);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		// Unknown events are ignored, and false is returned for every message, including on error.
		return false;
	}
}
