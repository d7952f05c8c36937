package com.evvitec.android.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.evvitec.android.util.NetworkUtil;

/**
 * Installed by setScrollLoading(true). Example: with 10 items loaded, last visible position 9
 * equals 10 - 1, so older topics are loaded.
 */
class TopicNewsScrollListener extends RecyclerView.OnScrollListener {
    final TopicNewsFragment topicNewsFragment;

    TopicNewsScrollListener(TopicNewsFragment fragment) {
        topicNewsFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load more once the last item is visible, unless the list is empty, already loading or offline
        if (topicNewsFragment.layoutManager.getItemCount() > 0
                && topicNewsFragment.layoutManager.findLastVisibleItemPosition() == (topicNewsFragment.layoutManager.getItemCount() - 1)
                && !topicNewsFragment.presenter.isLoading()
                && NetworkUtil.isNetworkAvailable(topicNewsFragment.activity)) {
            topicNewsFragment.presenter.loadOlderTopics();
        }
    }
}
