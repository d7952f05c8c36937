/*
 * Handles a failed comment page by toasting a network error, then updating the view according to
 * which page failed.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class CommentErrorListener implements Response.ErrorListener{
    final CommentPresenter presenter;

    CommentErrorListener(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkUtil.showToast(presenter.context, R.string.common_net_error);
        // A failed first page switches the whole view to its error state, while a later page only
        // stops the footer spinner. page stays the same, so a retry asks for the same page.
        if (presenter.page == 1) {
            presenter.view.showError();
        } else {
            presenter.view.hideFooterLoading();
        }
    }
}
