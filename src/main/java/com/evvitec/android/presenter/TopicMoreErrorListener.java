/*
 * Handles a failed request for newer topic items by showing a network-error message, ending the
 * view's loading state and clearing the loading flag so the next refresh is accepted.
 */
package com.evvitec.android.presenter;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class TopicMoreErrorListener implements Response.ErrorListener {
	final TopicListController controller;
	TopicMoreErrorListener(TopicListController controller){
		this.controller = controller;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkUtil.showToastRes(controller.activity, R.string.common_net_error);
		controller.view.onLoadComplete();
		controller.loading = false;
	}
}
