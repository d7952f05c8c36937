package com.evvitec.android.presenter;

import com.a.a.aa;
import com.evvitec.android.R;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.data.model.NewsItem;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

class TopicRefreshListener implements aa {
	final TopicListController controller;
	TopicRefreshListener(TopicListController controller){
		this.controller = controller;
	}
	@Override
	public void a(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response){
		List<NewsItem> list = JsonParser.parseArticleList(response);
		if (list == null) {
			NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		} else {
			controller.newsStore.saveNews(NewsCategory.TOPIC, list);
			controller.adapter.appendNews(list);
			NetworkUtil.showToast(controller.activity, "成功加载"+list.size()+"条资讯");
		}
		controller.view.onLoadComplete();
		controller.loading = false;
	}
}
