/*
 * Handles the full first-page load of a topic. On a parsed list it replaces the topic's cached
 * items, builds a new adapter with a load-more footer, and shows it. It also marks the controller
 * so later refreshes fetch only newer items. Loading state is cleared whether or not parsing
 * succeeded.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.adapter.NewsListAdapter;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

class TopicFirstPageListener implements Response.Listener {
	final TopicListController controller;

	TopicFirstPageListener(TopicListController controller) {
		this.controller = controller;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {

		List<ArticleDetail> list = JsonParser.parseArticleList(response);
		if (list == null) {
			NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		} else {
			// 先删除原来的数据再储存
			controller.newsStore.deleteNews(NewsCategory.TOPIC, controller.topicId);
			controller.newsStore.saveNews(NewsCategory.TOPIC, list);
			// A new adapter is needed because the empty-cache path in TopicListController builds
			// one without a footer listener.
			controller.adapter = new NewsListAdapter(controller.activity, list, true);
			controller.adapter
					.setFooterClickListener(new TopicLoadMoreClickListener(controller));
			controller.view.setFooter(controller.adapter.getFooterView());
			controller.view.showList(controller.adapter);
			// Only a successful parse flips this, so a failed first load keeps later refresh
			// clicks on the full-reload path.
			controller.needsFullReload = false;
		}
		// Runs on both branches so a parse failure does not leave the view spinning.
		controller.view.onLoadComplete();
		controller.loading = false;
	}
}
