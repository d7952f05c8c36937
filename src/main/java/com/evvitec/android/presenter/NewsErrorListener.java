/*
 * Ends a failed channel fetch for CachedNewsPresenter: it shows a network error toast, then clears
 * refreshing and the spinner so refresh can run again; cached items stay shown.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class NewsErrorListener implements Response.ErrorListener {
    final CachedNewsPresenter presenter;

    NewsErrorListener(CachedNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        presenter.refreshing = false;
        presenter.view.setRefreshing(false);
    }
}
