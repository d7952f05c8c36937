package com.evvitec.android.view;

import android.app.Activity;
import android.view.View;

import com.evvitec.android.presenter.ArticleChromeClient;
import com.evvitec.android.presenter.ArticleWebViewClient;

public interface HtmlVideoView {

	Activity getHostActivity();

	void showMessage(String message);

	/**
	 * Loads the video page using the given view client and chrome client.
	 */
	void showVideo(ArticleWebViewClient webViewClient,
			ArticleChromeClient webChromeClient);

	void setLoading(boolean loading);

	void showError(boolean show, String msg);

	void hideVideo();

	/**
	 * Receive the custom view to detach or attach when the page's video view is hidden or shown.
	 */
	void onHideHtmlVideoView(View videoView);

	void onShowHtmlVideoView(View videoView);

}
