/*
 * On a failed hot comments request, shows a network error toast and ends the refresh so
 * NewsListPresenter accepts the next one; the cached list stays on screen.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class HotCommentErrorListener implements Response.ErrorListener{
    final NewsListPresenter presenter;

    HotCommentErrorListener(NewsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        presenter.refreshing = false;
        presenter.view.setRefreshing(false);
    }
}
