/*
 * Each instance is one page of the topic pager, created by TopicLoadTask with its topic id.
 * onViewCreated binds the views. onActivityCreated builds the controller for that id and posts
 * TopicNewsLoadTask. onResume asks the controller to auto-load more, and TopicNewsScrollListener
 * calls loadOlderTopics at the end of the list.
 */
package com.evvitec.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvitec.android.R;
import com.evvitec.android.adapter.NewsListAdapter;
import com.evvitec.android.presenter.TopicListController;
import com.evvitec.android.view.TopicView;
import com.evvitec.android.view.activity.MainActivity;

/**
 * One topic's news list, with the same layout and loading model as NewsListFragment, driven by a
 * TopicListController for its topic.
 */
public class TopicNewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TopicView {
    MainActivity activity;
    private String topicId;
    private CardView footerCard;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView list;
    LinearLayoutManager layoutManager;
    /**
     * This field is non-null exactly while load-on-scroll is on, so setScrollLoading can remove
     * the same instance it added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    TopicListController presenter;

    /**
     * The framework re-creates fragments through this empty constructor, so the topic id can only
     * arrive through setTopicId.
     */
    public TopicNewsFragment() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh maps to onRefreshClick; the spinner stays on until setRefreshing(false)
        // or onLoadComplete.
        presenter.onRefreshClick();
    }

    /**
     * The view must be a CardView that holds a button with id footer, because onLoadComplete and
     * showFooterLoading look that button up.
     */
    public void setFooter(View convertView) {
        footerCard = (CardView) convertView;
    }

    public void showList(NewsListAdapter adapter) {
        list.setAdapter(adapter);
    }

    /**
     * Must be called before onActivityCreated, which hands topicId to the controller; it is kept
     * only in this field.
     */
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Passing true attaches a TopicNewsScrollListener, built once and reused. Passing false
     * detaches and discards it, and does nothing if none is attached.
     */
    public void setScrollLoading(boolean useAutoLoading) {
        if (useAutoLoading) {
            if (scrollListener == null) {
                scrollListener = new TopicNewsScrollListener(this);
            }
            list.addOnScrollListener(scrollListener);
        } else {
            if (scrollListener != null) {
                list.removeOnScrollListener(scrollListener);
                scrollListener = null;
            }
        }
    }

    /**
     * Stops the pull spinner. If a footer exists, it also restores the footer's load-more text and
     * clickability.
     */
    public void onLoadComplete() {
        refreshLayout.setRefreshing(false);
        if (footerCard != null) {
            Button footer = footerCard.findViewById(R.id.footer);
            footer.setText(R.string.list_load_more);
            footerCard.setClickable(true);
        }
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
    public void showFooterLoading() {
        // There is no null check here, so setFooter must come first. The card stays unclickable
        // until onLoadComplete runs.
        footerCard.setClickable(false);
        Button footer = footerCard.findViewById(R.id.footer);
        footer.setText(R.string.list_loading);
    }

    @Override
    public void scrollToTop() {
        list.scrollToPosition(0);
    }


    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();
        // topicId is read once, here. The list and refreshLayout are already bound because
        // onViewCreated runs first, and the controller must exist before the posted task and
        // onResume use it.
        presenter = new TopicListController(this, topicId);
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(null);
        new Handler().postDelayed(new TopicNewsLoadTask(this), 300L);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(inflater, group, bundle);
        // Reuses the latest-news layout, so onViewCreated finds the same swipe and recyclerView
        // ids.
        return inflater.inflate(R.layout.fragment_news_list, group, false);
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the pager brings this page back; the first resume
        // may come before the delayed start has run.
        presenter.autoLoadMoreIfEnabled();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        refreshLayout = view.findViewById(R.id.swipe);
        list = view.findViewById(R.id.recyclerView);
    }
}
