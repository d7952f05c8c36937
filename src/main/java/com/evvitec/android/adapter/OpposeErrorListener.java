/*
 * Error callback for the oppose request queued by CommentAdapter.requestVote. The oppose count
 * already raised on screen is left as it is.
 */
package com.evvitec.android.adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class OpposeErrorListener implements Response.ErrorListener{
	final CommentAdapter adapter;
	 OpposeErrorListener(CommentAdapter adapter) {
		 this.adapter=adapter;
	}

	// 请求失败时不做处理
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
