/*
 * Contract for a list filled by a NewsListAdapter that only needs a refresh spinner and its host
 * activity.
 */
package com.evvitec.android.view;

import android.app.Activity;

import com.evvitec.android.adapter.NewsListAdapter;

/**
 * 可刷新的列表View
 */
public interface RefreshableListView {
	void showList(NewsListAdapter adapter);
	
	void setRefreshing(boolean refreshing);
	
	Activity getHostActivity();
}
