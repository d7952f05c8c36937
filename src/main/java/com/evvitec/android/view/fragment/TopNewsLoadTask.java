/*
 * Deferred first load for the top-news list; it calls loadNews, not refreshNews, on the fragment's
 * controller.
 */
package com.evvitec.android.view.fragment;

class TopNewsLoadTask implements Runnable {
	final TopNewsFragment topNewsFragment;

	TopNewsLoadTask(TopNewsFragment fragment) {
		topNewsFragment = fragment;
	}

	public void run() {
        topNewsFragment.presenter.loadNews();
	}
}
