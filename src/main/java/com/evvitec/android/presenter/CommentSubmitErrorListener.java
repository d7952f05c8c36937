package com.evvitec.android.presenter;

import com.a.a.af;
import com.a.a.z;
import com.evvitec.android.util.NetworkUtil;

class CommentSubmitErrorListener implements z {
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
	public void a(af error) {
		NetworkUtil.showToast(submitter.context, "网络连接错误");
		submitter.submitting = false;
		submitter.view.hideLoading();
	}
}
