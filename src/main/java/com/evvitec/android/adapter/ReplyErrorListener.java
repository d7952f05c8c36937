package com.evvitec.android.adapter;

import com.a.a.af;
import com.a.a.z;

/**
 * Ignores every error, so a failed reply gives no feedback.
 */
class ReplyErrorListener implements z{
	final CommentAdapter adapter;
	 ReplyErrorListener(CommentAdapter adapter) {
		this.adapter=adapter;
	}

	// 请求失败时不做处理
	@Override
	public void a(af arg0) {
	}
}
