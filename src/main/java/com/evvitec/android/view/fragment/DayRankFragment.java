/*
 * Shows one ranking list with pull-to-refresh, backed by a CachedNewsPresenter for the category
 * set before the fragment attaches. onViewCreated binds the list and swipe layout.
 * onActivityCreated builds the presenter and the layout manager, then posts DayRankLoadTask, which
 * calls init 300 ms later. Results come back through showList and setRefreshing.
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
import com.evvitec.android.adapter.NewsListAdapter;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.presenter.CachedNewsPresenter;
import com.evvitec.android.view.RefreshableListView;
import com.evvitec.android.view.activity.MainActivity;

public class DayRankFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshableListView {
    CachedNewsPresenter presenter;
    private NewsCategory category;
    private RecyclerView list;
    private SwipeRefreshLayout refreshLayout;


    /**
     * Fluent setter used by DayFragment before the page is added. The field is read once, when
     * onActivityCreated creates the presenter, so a later call does not change the presenter's
     * category.
     */
    public DayRankFragment setCategory(NewsCategory category) {
        this.category = category;
        return this;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes straight to the presenter; the spinner is stopped only through
        // setRefreshing(false).
        presenter.refresh();
    }

    public void showList(NewsListAdapter adapter) {
        list.setAdapter(adapter);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public Activity getHostActivity() {
        return super.getActivity();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        // onActivityCreated runs after onViewCreated, so the list is already bound here. The
        // presenter is created before the load task is posted, so the task always finds it set.
        presenter = new CachedNewsPresenter(category, this);
        list.setLayoutManager(new LinearLayoutManager(activity));
        (new Handler()).postDelayed(new DayRankLoadTask(this), 300L);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(inflater, group, bundle);
        return inflater.inflate(R.layout.fragment_day_rank, group, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        list = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.swipe);
        refreshLayout.setOnRefreshListener(this);
    }
}
