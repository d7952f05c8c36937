/*
 * Deferred first load for the latest-news list; it calls start on the fragment's presenter.
 */
package com.evvitec.android.view.fragment;

class NewsListLoadTask implements Runnable {
	final NewsListFragment newsListFragment;

	NewsListLoadTask(final NewsListFragment fragment) {
		newsListFragment = fragment;
	}

	public void run() {
		newsListFragment.presenter.start();
	}
}
