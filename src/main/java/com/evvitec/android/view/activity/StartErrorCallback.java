/*
 * Volley error listener for the start screen's request. It saves nothing, navigates at once if the
 * wait thread's sleep has already ended, and always marks the request as finished.
 */
package com.evvitec.android.view.activity;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class StartErrorCallback implements Response.ErrorListener {
    final StartActivity activity;

    StartErrorCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.waitDone) {
            activity.navigateToMain();
        }
        activity.requestDone = true;
    }
}
