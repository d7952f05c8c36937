package com.evvitec.android.view.fragment;

/**
 * Deferred first load for a topic page; it calls loadMore, not a refresh.
 */
class TopicNewsLoadTask implements Runnable {
	final TopicNewsFragment topicNewsFragment;

	TopicNewsLoadTask(TopicNewsFragment fragment) {
		topicNewsFragment = fragment;
	}

	public void run() {
        topicNewsFragment.presenter.loadMore();
	}
}
