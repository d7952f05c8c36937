/*
 * Reports any Volley failure of an article request by telling the presenter's view to show its
 * load-error state; the error details are not used.
 */
package com.evvitec.android.presenter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * 请求错误监听器
 */
class ArticleErrorListener implements Response.ErrorListener {
	final CommentsPresenter presenter;

	ArticleErrorListener(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		presenter.view.showLoadError();
	}
}
