/*
 * Error callback for the support request queued by CommentAdapter.requestVote. The support count
 * already raised on screen is left as it is.
 */
package com.evvitec.android.adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class SupportErrorListener implements Response.ErrorListener{
	final CommentAdapter adapter;
	 SupportErrorListener(CommentAdapter adapter) {
		 this.adapter=adapter;
	}
	// 请求失败时不做处理
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
