/*
 * Handles the response to a request for newer topic items: it saves them, puts them at the top of
 * the adapter, scrolls up and shows how many arrived. Loading state is cleared either way.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

class TopicMoreListener implements Response.Listener {
	final TopicListController controller;
	TopicMoreListener(TopicListController controller){
		this.controller = controller;
	}
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response){
		List<ArticleDetail> list = JsonParser.parseArticleList(response);
		// A null list is reported as nothing newer rather than as a network error, unlike the
		// other list listeners.
		if (list == null) {
			NetworkUtil.showToastRes(controller.activity, R.string.list_no_more);
		} else {
			// 添加到前面
			controller.newsStore.saveNews(NewsCategory.TOPIC, list);
			controller.adapter.prependNews(list);
			controller.view.scrollToTop();
			NetworkUtil.showToast(controller.activity, "新增" + list.size() + "条资讯");
		}
		controller.view.onLoadComplete();
		controller.loading = false;
	}
}
