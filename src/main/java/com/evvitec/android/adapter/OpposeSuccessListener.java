/*
 * Receives the response to the oppose request queued by CommentAdapter.requestVote and passes the
 * body to onOpposeSucceeded.
 */
package com.evvitec.android.adapter;

import com.android.volley.Response;

class OpposeSuccessListener implements Response.Listener{
	final CommentAdapter adapter;
	 OpposeSuccessListener(CommentAdapter adapter) {
		 this.adapter=adapter;
	}
	@Override
	public void onResponse(Object response) {
		// The cast holds because StringRequest delivers its response as a String.
		onOpposeSucceeded((String) response);
		
	}
	
	/***
	 * 当评论的反对请求返回响应的时候调用本函数
	 * 
	 * @param resp
	 *            : 服务器请求返回的内容
	 */
	public void onOpposeSucceeded(String resp) {
	}
}
