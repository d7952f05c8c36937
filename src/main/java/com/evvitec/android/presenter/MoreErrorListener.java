/*
 * Ends a failed newer-items fetch for LatestNewsPresenter with a network error toast, stops the
 * loading state and clears loading; the list and cache are left unchanged.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class MoreErrorListener implements Response.ErrorListener {
    final LatestNewsPresenter presenter;

    MoreErrorListener(LatestNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        presenter.view.onLoadComplete();
        presenter.loading = false;
    }
}
