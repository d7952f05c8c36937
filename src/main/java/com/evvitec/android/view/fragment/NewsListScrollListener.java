/*
 * Fetches the next page of latest news when the scroll state changes while the last item is on
 * screen. Because it fires on each state change, one gesture can trigger several checks; the
 * isLoading test stops repeats. It needs the layoutManager and presenter that the fragment sets in
 * onActivityCreated.
 */
package com.evvitec.android.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.evvitec.android.util.NetworkUtil;

class NewsListScrollListener extends RecyclerView.OnScrollListener {

    final NewsListFragment newsListFragment;

    NewsListScrollListener(NewsListFragment fragment) {
        newsListFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load more once the last item is visible, unless the list is empty, already loading or offline
        if (newsListFragment.layoutManager.getItemCount() > 0
                && newsListFragment.layoutManager.findLastVisibleItemPosition() == (newsListFragment.layoutManager.getItemCount() - 1)
                && !newsListFragment.presenter.isLoading()
                && NetworkUtil.isNetworkAvailable(newsListFragment.activity)) {
            // Example: with 20 items, a last visible position of 19 equals 20 - 1, so fetchMore
            // runs; at position 18 nothing happens.
            newsListFragment.presenter.fetchMore();
        }
    }
}
