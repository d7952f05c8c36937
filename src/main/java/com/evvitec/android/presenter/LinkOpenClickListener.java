/*
 * Handles the confirm button of the external-link dialog by starting an ACTION_VIEW intent for the
 * saved URL from the presenter's activity, so the system picks an app to open it.
 */
package com.evvitec.android.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开网页链接对话框的"OK"按钮的点击监听器
 */
class LinkOpenClickListener implements DialogInterface.OnClickListener {
	final ArticleWebViewClient client;
	final String url;

	LinkOpenClickListener(ArticleWebViewClient client, String url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The URL is parsed as given; it is captured when the dialog is built, so each dialog
		// opens its own link.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		client.presenter.activity.startActivity(intent);
	}
}
