/*
 * Contract for a comment list screen, letting loading code drive the first-load states (loading,
 * error, empty) and a footer for later pages.
 */
package com.evvitec.android.view;

import android.app.Activity;
import android.view.View;

import com.evvitec.android.adapter.CommentAdapter;

/**
 * 评论列表显示的View
 */
public interface CmtView {
	Activity getHostActivity();

	void setAdapter(CommentAdapter adapter);

	/** 首次加载失败或无网络：加载按钮变为可点击的重试 */
	void showError();

	void showLoading();

	/** 首页没有评论 */
	void showEmpty();

	void hideLoading();

	void resetList();

	void setFooterView(View view);

	void showFooterLoading();

	/** 后续页为空：footer显示没有更多 */
	void showFooterError();

	/** 后续页已到达或失败：footer重新提供加载更多 */
	void hideFooterLoading();
}
