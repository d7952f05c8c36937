/*
 * Contract for a ranking list filled by a HotCommentAdapter, with pull-to-refresh state.
 */
package com.evvitec.android.view;

import android.app.Activity;

import com.evvitec.android.adapter.HotCommentAdapter;

public interface RankListView {
	void showList(HotCommentAdapter adapter);
	
	void setRefreshing(boolean refreshing);
	
	Activity getHostActivity();
}
