/*
 * Receives the response to the reply request queued by CommentAdapter.sendReply. It passes the
 * String body delivered by StringRequest to onReplySucceeded.
 */
package com.evvitec.android.adapter;

import com.android.volley.Response;

class ReplySuccessListener implements Response.Listener{
 ReplySuccessListener(CommentAdapter commentAdapter) {
		this.adapter=commentAdapter;
	}

	final CommentAdapter adapter;

	@Override
	public void onResponse(Object response) {
	    onReplySucceeded((String) response);
		
	}
/***
 * 当评论的回复请求返回响应的时候调用本函数
 * 
 * @param resp
 *            : 服务器请求返回的内容
 */
public void onReplySucceeded(String resp){}
}
