/*
 * Steers an article WebView: it marks the presenter's page as loaded when loading finishes, swaps
 * images for a bundled SVG placeholder while images are switched off, and asks the user before any
 * link is opened outside the WebView. The pageLoaded flag set here is also read by the image
 * check.
 */
package com.evvitec.android.presenter;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

/**
 * WebView控制器
 */
public class ArticleWebViewClient extends WebViewClient {

	final CommentsPresenter presenter;

	public ArticleWebViewClient(CommentsPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		presenter.pageLoaded = true;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// 在不显示图片且页面还没加载完成的情况下拦截图片加载
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		// The extension comes from the URL alone, so a URL without one, such as a path with no
		// dot, is never intercepted.
		if (!TextUtils.isEmpty(extension)) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String mimeType = mime.getMimeTypeFromExtension(extension);
			// All three conditions are needed: an image MIME type, images turned off and the page
			// not yet finished. Once onPageFinished has set pageLoaded, later image requests load
			// normally.
			if (mimeType != null && mimeType.startsWith("image")
					&& !presenter.showImages && !presenter.pageLoaded) {
				try {
					return new WebResourceResponse("image/svg+xml", "UTF-8",
							presenter.context.getAssets().open("image.svg"));
				} catch (IOException e) {
				}
			}
		}
		// Reached when nothing is intercepted, and also when the placeholder asset fails to open,
		// since that IOException is ignored.
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				presenter.activity);
		builder.setMessage("调用浏览器打开外部链接")
				.setPositiveButton("确定", new LinkOpenClickListener(this, url))
				.setNegativeButton("取消", null).show();
		// Returning true stops the WebView from navigating itself; the link opens only if the user
		// confirms the dialog.
		return true;
	}

}
