/*
 * Deferred first load for the hot-comment page; it runs the presenter's init.
 */
package com.evvitec.android.view.fragment;

class HotCmtLoadTask implements Runnable {
	final HotCmtFragment hotCmtFragment;

	HotCmtLoadTask(HotCmtFragment fragment) {
		hotCmtFragment = fragment;
	}

	public void run() {
        hotCmtFragment.presenter.init();
	}
}
