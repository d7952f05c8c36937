/*
 * Contract for a single-photo screen: its host activity, the decoded bitmap and a loading
 * indicator.
 */
package com.evvitec.android.view;

import android.app.Activity;
import android.graphics.Bitmap;

public interface PhotoView {
	Activity getHostActivity();
	
	void showPhoto(Bitmap bitmap);
	
	void showLoading();
	
	void hideLoading();
	
}
