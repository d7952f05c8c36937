/*
 * Contract for a paged news list with pull-to-refresh, a footer card, optional load-on-scroll and
 * jumping back to the top.
 */
package com.evvitec.android.view;

import android.app.Activity;
import android.view.View;

import com.evvitec.android.adapter.NewsListAdapter;

/**
 * 新闻列表View
 */

public interface NewsListView {
	void setFooter(View view);
	
	/**
	 * Passing true turns on load-on-scroll, and passing false turns it off.
	 */
	void setScrollLoading(boolean useAutoLoading);

	void showList(NewsListAdapter adapter);
	
	void onLoadComplete();
	
	/** 下拉刷新 */
	void setRefreshing(boolean refreshing);
	
	Activity getHostActivity();

	void showFooterLoading();

	void scrollToTop();
}
