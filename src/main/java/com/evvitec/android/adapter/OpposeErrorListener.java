package com.evvitec.android.adapter;

import com.a.a.af;
import com.a.a.z;

/**
 * Ignores errors, so a failed oppose vote keeps the raised count.
 */
class OpposeErrorListener implements z{
	final CommentAdapter adapter;
	 OpposeErrorListener(CommentAdapter adapter) {
		 this.adapter=adapter;
	}

	// 请求失败时不做处理
	@Override
	public void a(af arg0) {
		
	}
}
