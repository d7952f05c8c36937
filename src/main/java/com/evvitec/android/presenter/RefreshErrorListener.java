/*
 * Ends a failed older-items fetch from fetchMore with a network error toast, stops the loading
 * state and clears loading; the list and cache stay as they were.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class RefreshErrorListener implements Response.ErrorListener {
    final LatestNewsPresenter presenter;

    RefreshErrorListener(LatestNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        presenter.view.onLoadComplete();
        presenter.loading = false;
    }
}
