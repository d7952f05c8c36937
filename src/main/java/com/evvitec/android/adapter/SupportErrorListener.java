package com.evvitec.android.adapter;

import com.a.a.af;
import com.a.a.z;

/**
 * Ignores errors, so a failed support vote keeps the raised count.
 */
class SupportErrorListener implements z{
	final CommentAdapter adapter;
	 SupportErrorListener(CommentAdapter adapter) {
		 this.adapter=adapter;
	}
	// 请求失败时不做处理
	@Override
	public void a(af arg0) {
		
	}

}
