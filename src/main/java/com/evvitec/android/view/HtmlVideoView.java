/*
 * Contract a presenter uses to drive an HTML page screen. It renders markup, attaches web clients,
 * toggles the action bar and comment item, reports load errors, and adds or removes a full-screen
 * video view.
 */
package com.evvitec.android.view;

import android.app.Activity;
import android.view.View;

import com.evvitec.android.presenter.ArticleChromeClient;
import com.evvitec.android.presenter.ArticleWebViewClient;

public interface HtmlVideoView {

	Activity getHostActivity();

	void showHtml(String html);

	/**
	 * Gives the page the view client and chrome client.
	 */
	void setWebClients(ArticleWebViewClient webViewClient,
			ArticleChromeClient webChromeClient);

	void showActionBar(boolean show);

	void setCommentItem(boolean enabled, String title);

	void showLoadError();

	void onHideHtmlVideoView(View videoView);

	void onShowHtmlVideoView(View videoView);

}
