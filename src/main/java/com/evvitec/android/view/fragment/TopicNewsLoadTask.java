package com.evvitec.android.view.fragment;

/**
 * Deferred first load for a topic page; it calls start, not a refresh.
 */
class TopicNewsLoadTask implements Runnable {
	final TopicNewsFragment topicNewsFragment;

	TopicNewsLoadTask(TopicNewsFragment fragment) {
		topicNewsFragment = fragment;
	}

	public void run() {
        topicNewsFragment.presenter.start();
	}
}
