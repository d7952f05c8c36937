package com.evvitec.android.presenter;

import com.a.a.af;
import com.a.a.z;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class TopicRefreshErrorListener implements z {
	final TopicListController controller;
	
	TopicRefreshErrorListener(TopicListController controller){
		this.controller = controller;
	}
	/**
	 * Callback method that an error has been occurred with the provided error
	 * code and optional user-readable message.
	 *
	 * @param error
	 */
	@Override
	public void a(af error) {
		NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		controller.view.onLoadComplete();
		controller.loading = false;
	}
}
