/*
 * Receives the response to the support request queued by CommentAdapter.requestVote and passes the
 * body to onSupportSucceeded.
 */
package com.evvitec.android.adapter;

import com.android.volley.Response;

class SupportSuccessListener implements Response.Listener{
	final CommentAdapter adapter;
	 SupportSuccessListener(CommentAdapter adapter) {
		 this.adapter=adapter;
	}
	@Override
	public void onResponse(Object response) {
		 // The cast holds because StringRequest delivers its response as a String.
		 onSupportSucceeded((String) response);
		
	}
	
	/***
	 * 当评论的支持请求返回响应的时候调用本函数
	 * 
	 * @param resp
	 *            : 服务器请求返回的内容
	 */
	public void onSupportSucceeded(String resp) {
	}
}
