/*
 * Handles a WebView's request to show a custom view, such as a full-screen HTML5 video, by
 * switching the host activity to landscape, hiding the action bar and passing the view to the
 * presenter's view. It saves both the requested and the configuration orientation before
 * switching, and restores them when the custom view is hidden. customView and customViewCallback
 * together mark whether a custom view is currently shown.
 */
package com.evvitec.android.presenter;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView全屏视频播放控制器
 */
public class ArticleChromeClient extends WebChromeClient {

	final CommentsPresenter presenter;
	private View customView = null;
	CustomViewCallback customViewCallback = null;
	// 保存旧方向
	private int savedRequestedOrientation;
	private int savedConfigOrientation;

	public ArticleChromeClient(CommentsPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		super.onProgressChanged(webView, progress);
	}

	@Override
	public void onHideCustomView() {
		// Without a shown view there is nothing to restore, so a stray hide call leaves the
		// orientation and action bar untouched.
		if (customView == null) {
			return;
		}
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
			customViewCallback = null;
		}
		// Both saved values are applied in turn, so the one left in force is the originally
		// requested orientation.
		presenter.activity.setRequestedOrientation(savedConfigOrientation);
		presenter.activity.setRequestedOrientation(savedRequestedOrientation);
		presenter.view.showActionBar(true);
		presenter.view.onHideHtmlVideoView(customView);
		customView = null;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second show request while a callback is held only signals that callback and clears it;
		// the new view is not displayed and customView still refers to the earlier view.
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
			customViewCallback = null;
		} else {
			// 保存当前方向
			savedRequestedOrientation = presenter.activity
					.getRequestedOrientation();
			savedConfigOrientation = presenter.context.getResources()
					.getConfiguration().orientation;
			// 设置为横向的
			presenter.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			view.setBackgroundColor(Color.BLACK);
			presenter.view.showActionBar(false);
			presenter.view.onShowHtmlVideoView(view);
			customView = view;
			customViewCallback = callback;
		}
	}

}
