/*
 * Contract for one topic's paged list, with the same members as the latest-news list view.
 */
package com.evvitec.android.view;

import android.app.Activity;
import android.view.View;

import com.evvitec.android.adapter.NewsListAdapter;

/**
 * 专题内容显示的View
 */
public interface TopicView {
	
	/**
	 * Receives the footer card view; other calls that change the footer act on it.
	 */
	void setFooter(View view);
	
	void setScrollLoading(boolean useAutoLoading);

	void showList(NewsListAdapter adapter);
	
	void onLoadComplete();
	
	/** 下拉刷新 */
	void setRefreshing(boolean refreshing);
	
	Activity getHostActivity();

	void showFooterLoading();

	void scrollToTop();
}
