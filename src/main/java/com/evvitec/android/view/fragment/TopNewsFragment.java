/*
 * Shows the top-news list with pull-to-refresh, driven by a NewsListController that renders
 * through showList with a TopNewsAdapter. onViewCreated binds the list and swipe layout.
 * onActivityCreated sets the layout manager, attaches the refresh listener and posts
 * TopNewsLoadTask, which calls loadNews 300 ms later.
 */
package com.evvitec.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitec.android.R;
import com.evvitec.android.adapter.TopNewsAdapter;
import com.evvitec.android.presenter.NewsListController;
import com.evvitec.android.view.TopNewsView;
import com.evvitec.android.view.activity.MainActivity;

public class TopNewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TopNewsView {
	/**
	 * Package-visible so that TopNewsLoadTask can reach the controller.
	 */
	NewsListController presenter;
    private RecyclerView list;
    private SwipeRefreshLayout refreshLayout;

	public TopNewsFragment() {
	}


	@Override
	public void onRefresh() {
		// Pull-to-refresh calls refreshNews, while the first load goes through loadNews from the
		// posted task.
		presenter.refreshNews();
	}


	public void showList(TopNewsAdapter adapter) {
        list.setAdapter(adapter);
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		refreshLayout.setRefreshing(refreshing);
	}

	@Override
	public Activity getHostActivity() {
		return super.getActivity();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity activity = (MainActivity) getActivity();
		presenter = new NewsListController(this);
        list.setLayoutManager(new LinearLayoutManager(activity));
		// The listener is attached only after the controller exists, so a swipe cannot reach
		// onRefresh while presenter is null.
		refreshLayout.setOnRefreshListener(this);
		(new Handler()).postDelayed(new TopNewsLoadTask(this), 300L);
	}

    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(inflater, group, bundle);
        return inflater.inflate(R.layout.fragment_top_news, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        list = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.swipe);
    }
}
