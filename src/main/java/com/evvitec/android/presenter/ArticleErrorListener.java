package com.evvitec.android.presenter;

import com.a.a.af;
import com.a.a.z;

/**
 * 请求错误监听器
 */
class ArticleErrorListener implements z {
	final CommentsPresenter fragment;

	ArticleErrorListener(CommentsPresenter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(af error) {
		fragment.view.onLoadFailed();
	}
}
