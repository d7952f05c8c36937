package com.evvitec.android.view.activity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.RequestQueue;

class StartWaitThread extends Thread {
    final StartActivity activity;
    final RequestQueue queue;
    final JsonObjectRequest request;

    StartWaitThread(StartActivity activity, RequestQueue queue, JsonObjectRequest request) {
        this.activity = activity;
        this.queue = queue;
        this.request = request;
    }

    @Override
    public void run() {
        super.run();
        try {
            // After 2 s it marks the wait done. If no callback has run, it cancels by the request
            // as a tag and stops the queue. It navigates either way. An interrupt skips navigation.
            Thread.sleep(2000);
            activity.waitDone = true;
            if (!activity.requestDone) {
                queue.cancelAll(request);
                queue.stop();
            }
            activity.navigateToMain();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
