/*
 * Handles a top-news response: the JSON is parsed into articles, the cached top list is replaced
 * with them and a new adapter is shown. A null parse result shows a network-error message and
 * leaves cache and list unchanged. Either way the refresh state is cleared at the end.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.adapter.TopNewsAdapter;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 新闻列表加载响应监听器
 */
class NewsListResponseListener implements Response.Listener {
	final NewsListController controller;

	NewsListResponseListener(NewsListController controller) {
		this.controller = controller;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		List<ArticleDetail> list = JsonParser
				.parseArticleList(response);

		// Only a null result counts as failure; an empty list still deletes the cache and shows an
		// empty list.
		if (list == null) {
			NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		} else {
			// 先删除原来的数据再储存
            controller.newsStore.deleteNews(NewsCategory.TOP, null);
            controller.newsStore.saveNews(NewsCategory.TOP, list);
            TopNewsAdapter adapter = new TopNewsAdapter(controller.activity, list);
			// 显示列表
			controller.view.showList(adapter);
		}
		// Runs on both branches so the controller never stays stuck in the refreshing state after
		// a response.
		controller.refreshing = false;
		controller.view.setRefreshing(false);
	}
}
