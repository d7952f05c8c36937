/*
 * On a failed image download, only the loading indicator is hidden; no message is shown and the
 * presenter's bitmap stays unset.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener {
    final ImagePresenter presenter;

    ImageErrorListener(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.hideLoading();
    }
}
