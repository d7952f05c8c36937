package com.evvitec.android.presenter;

import com.a.a.af;
import com.a.a.z;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class TopicMoreErrorListener implements z {
	final TopicListController controller;
	TopicMoreErrorListener(TopicListController controller){
		this.controller = controller;
	}
	@Override
	public void a(af error) {
		NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		controller.view.onLoadComplete();
		controller.loading = false;
	}
}
