/*
 * Handles a failed top-news request by showing a network-error message and ending the refresh, so
 * the cached list stays on screen.
 */
package com.evvitec.android.presenter;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

/**
 * 新闻列表加载错误监听器
 */
class NewsListErrorListener implements Response.ErrorListener {
	final NewsListController controller;

	NewsListErrorListener(NewsListController controller) {
		this.controller = controller;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		// Clearing the flag lets refreshNews accept the next manual refresh.
		controller.refreshing = false;
		controller.view.setRefreshing(false);
	}
}
