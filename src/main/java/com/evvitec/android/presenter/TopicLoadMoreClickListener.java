/*
 * Handles a click on the list footer by loading older topic items. A click during any load, or
 * while offline, only shows a message.
 */
package com.evvitec.android.presenter;

import android.view.View;

import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class TopicLoadMoreClickListener implements View.OnClickListener {
	final TopicListController controller;
	TopicLoadMoreClickListener(TopicListController controller){
		this.controller = controller;
	}
	@Override
	public void onClick(View v) {
		// Checking loading first keeps a footer click from starting a request while a refresh is
		// still running.
		if (controller.loading) {
			NetworkUtil.showToastRes(controller.activity, R.string.list_refreshing);
		} else if (!NetworkUtil.isNetworkAvailable(controller.context)) {
			NetworkUtil.showToastRes(controller.activity, R.string.common_no_net);
		} else {
			controller.loadOlderTopics();
		}
	}
}
