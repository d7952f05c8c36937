package com.evvitec.android.presenter;

import com.a.a.af;
import com.a.a.z;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

/**
 * 新闻列表加载错误监听器
 */
class NewsListErrorListener implements z {
	final NewsListController controller;

	NewsListErrorListener(NewsListController controller) {
		this.controller = controller;
	}

	@Override
	public void a(af error) {
		NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		controller.refreshing = false;
		controller.view.setRefreshing(false);
	}
}
