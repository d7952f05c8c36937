/*
 * Handles the response to a footer request for older topic items: they are saved, added to the end
 * of the adapter and counted in a message. Loading state is cleared whether or not parsing worked.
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

class TopicRefreshListener implements Response.Listener {
	final TopicListController controller;
	TopicRefreshListener(TopicListController controller){
		this.controller = controller;
	}
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response){
		List<ArticleDetail> list = JsonParser.parseArticleList(response);
		// On a null list nothing is stored or shown, so the footer can simply be tapped again.
		if (list == null) {
			NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		} else {
			// Saving before appending moves the stored oldest id back, so the next footer request
			// continues further back.
			controller.newsStore.saveNews(NewsCategory.TOPIC, list);
			controller.adapter.appendNews(list);
			NetworkUtil.showToast(controller.activity, "成功加载"+list.size()+"条资讯");
		}
		controller.view.onLoadComplete();
		controller.loading = false;
	}
}
