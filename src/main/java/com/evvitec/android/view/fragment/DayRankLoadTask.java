/*
 * Deferred first load for a ranking page: it calls init on the page's presenter once the posted
 * delay has elapsed.
 */
package com.evvitec.android.view.fragment;

class DayRankLoadTask implements Runnable {
	final DayRankFragment dayRankFragment;

	DayRankLoadTask(DayRankFragment fragment) {
		this.dayRankFragment = fragment;
	}

	public void run() {
        dayRankFragment.presenter.init();
	}
}
