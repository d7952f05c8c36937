/*
 * Ends a failed full list load for LatestNewsPresenter: it toasts, stops the view's loading state
 * and clears loading, so refresh and load more work again.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class LatestErrorListener implements Response.ErrorListener{
    final LatestNewsPresenter presenter;

    LatestErrorListener(LatestNewsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * needsFullReload is unchanged, so the next refresh tries a full reload again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        presenter.view.onLoadComplete();
        presenter.loading = false;
    }
}
