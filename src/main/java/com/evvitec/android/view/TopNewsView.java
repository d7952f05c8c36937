/*
 * Contract for the top-news list: an adapter to show, refresh state and the host activity.
 */
package com.evvitec.android.view;

import android.app.Activity;

import com.evvitec.android.adapter.TopNewsAdapter;

/**
 * 热门新闻显示的view
 */
public interface TopNewsView {
	/** 下拉刷新 */
	void setRefreshing(boolean refreshing);

	void showList(TopNewsAdapter adapter);

	Activity getHostActivity();
}
