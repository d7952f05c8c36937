package com.evvitec.android.presenter;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView全屏视频播放控制器
 */
public class ArticleChromeClient extends WebChromeClient {

	final CommentsPresenter fragment;
	private View customView = null;
	CustomViewCallback customViewCallback = null;
	// 保存旧方向
	private int savedRequestedOrientation;
	private int savedConfigOrientation;

	public ArticleChromeClient(CommentsPresenter fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		super.onProgressChanged(webView, progress);
	}

	@Override
	public void onHideCustomView() {
		if (customView == null) {
			return;
		}
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
			customViewCallback = null;
		}
		fragment.activity.setRequestedOrientation(savedConfigOrientation);
		fragment.activity.setRequestedOrientation(savedRequestedOrientation);
		fragment.view.setLoading(true);
		fragment.view.onHideHtmlVideoView(customView);
		customView = null;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
			customViewCallback = null;
		} else {
			// 保存当前方向
			savedRequestedOrientation = fragment.activity
					.getRequestedOrientation();
			savedConfigOrientation = fragment.context.getResources()
					.getConfiguration().orientation;
			// 设置为横向的
			fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			view.setBackgroundColor(0xFF000000);
			fragment.view.setLoading(false);
			fragment.view.onShowHtmlVideoView(view);
			customView = view;
			customViewCallback = callback;
		}
	}

}
