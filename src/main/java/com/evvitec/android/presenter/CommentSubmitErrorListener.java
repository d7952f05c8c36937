package com.evvitec.android.presenter;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evvitec.android.util.NetworkUtil;

class CommentSubmitErrorListener implements Response.ErrorListener {
	final CommentSubmitter submitter;
	
	CommentSubmitErrorListener(CommentSubmitter submitter){
		this.submitter = submitter;
	}
	
	/**
	 * Callback method that an error has been occurred with the provided error
	 * code and optional user-readable message.
	 *
	 * @param error
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkUtil.showToast(submitter.context, "网络连接错误");
		submitter.submitting = false;
		submitter.view.hideLoading();
	}
}
