/*
 * Shows the hot-comment ranking with pull-to-refresh, driven by a NewsListPresenter that renders
 * through showList with a HotCommentAdapter. Views are bound in onViewCreated. onActivityCreated
 * builds the presenter and posts HotCmtLoadTask, which calls init 300 ms later.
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
import com.evvitec.android.adapter.HotCommentAdapter;
import com.evvitec.android.presenter.NewsListPresenter;
import com.evvitec.android.view.RankListView;
import com.evvitec.android.view.activity.MainActivity;

public class HotCmtFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RankListView {
	private MainActivity activity;
	NewsListPresenter presenter;
	private SwipeRefreshLayout refreshLayout;
    private RecyclerView list;

	/**
	 * The framework re-creates fragments through a no-argument constructor, so state here comes
	 * from lifecycle methods, not from constructor parameters.
	 */
	public HotCmtFragment() {
	}


	@Override
	public void onRefresh() {
		// Pull-to-refresh is handed to the presenter; the spinner stays on until
		// setRefreshing(false) is called.
		presenter.refresh();
	}

	public void showList(HotCommentAdapter adapter) {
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
		activity = (MainActivity) getActivity();
		// The presenter takes this fragment as its RankListView, so results come back through
		// showList and setRefreshing. It must exist before HotCmtLoadTask runs.
		presenter = new NewsListPresenter(this);
		(new Handler()).postDelayed(new HotCmtLoadTask(this), 300L);
	}

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(inflater, group, bundle);
        return inflater.inflate(R.layout.fragment_hot_cmt, group, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        refreshLayout = view.findViewById(R.id.swipe);
        list = view.findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(activity));
    }
}
