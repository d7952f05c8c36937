package com.evvitec.android.view.activity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.RequestQueue;

class StartWaitThread extends Thread {
    final StartActivity activity;
    final RequestQueue request;
    final JsonObjectRequest response;

    StartWaitThread(StartActivity activity, RequestQueue request, JsonObjectRequest response) {
        this.activity = activity;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        super.run();
        try {
            // After 2 s it marks the wait done. If no callback has run, it hands the stored
            // response to the request. It navigates either way. An interrupt skips navigation.
            Thread.sleep(2000);
            activity.requestDone = true;
            if (!activity.fallbackDone) {
                request.cancelAll((Object) response);
                request.stop();
            }
            activity.navigateToMain();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
