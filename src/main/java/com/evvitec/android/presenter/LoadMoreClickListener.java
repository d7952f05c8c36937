/*
 * Footer click handler for the latest news list. It fetches older items through fetchMore, unless
 * a load is running or there is no network, in which case it shows a toast instead.
 */
package com.evvitec.android.presenter;

import android.view.View;

import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class LoadMoreClickListener implements View.OnClickListener {
    final LatestNewsPresenter presenter;

    LoadMoreClickListener(LatestNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.loading) {
            NetworkUtil.showToast(presenter.activity, R.string.list_refreshing);
        } else if (!NetworkUtil.isNetworkAvailable(presenter.context)) {
            NetworkUtil.showToast(presenter.activity, R.string.common_no_net);
        } else {
            presenter.fetchMore();
        }
    }
}
