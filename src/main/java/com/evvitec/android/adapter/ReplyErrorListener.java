/*
 * Error callback for the reply request queued by CommentAdapter.sendReply. The dialog has already
 * been dismissed by the time this runs.
 */
package com.evvitec.android.adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class ReplyErrorListener implements Response.ErrorListener{
	final CommentAdapter adapter;
	 ReplyErrorListener(CommentAdapter adapter) {
		this.adapter=adapter;
	}

	// 请求失败时不做处理
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
