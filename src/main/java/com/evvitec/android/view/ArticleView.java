/*
 * Display contract for an article screen: its host activity, a verify code, a loading indicator,
 * and closing.
 */
package com.evvitec.android.view;

import android.app.Activity;

public interface ArticleView {
	Activity getHostActivity();
	
	void showVerifyCode(String code);
	
	void showLoading();
	
	void hideLoading();
	
	void finish();
}
