package com.evvitec.android.presenter;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class TopicRefreshErrorListener implements Response.ErrorListener {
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
	public void onErrorResponse(VolleyError error) {
		NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		controller.view.onLoadComplete();
		controller.loading = false;
	}
}
