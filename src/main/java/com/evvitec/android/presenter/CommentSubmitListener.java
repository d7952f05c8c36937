/*
 * Handles a successful comment submission: it tells the user the comment awaits review, clears the
 * submitter's busy flag and closes the screen.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.util.NetworkUtil;

class CommentSubmitListener implements Response.Listener {
	final CommentSubmitter submitter;
	CommentSubmitListener(CommentSubmitter submitter){
		this.submitter = submitter;
	}
	
	@Override
	public void onResponse(Object response) {
		// The cast relies on the request being a StringRequest, which is how CommentSubmitter
		// creates it.
		handleSuccess((String)response);
	}
	
	public void handleSuccess(String response){
		NetworkUtil.showToast(submitter.context, "提交成功,评论将在审核后发布");
		submitter.submitting = false;
		//关闭这个页面
		submitter.view.finish();
	}
}
