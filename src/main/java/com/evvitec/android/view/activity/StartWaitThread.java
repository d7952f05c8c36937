package com.evvitec.android.view.activity;

import com.a.a.a.o;
import com.a.a.u;

class StartWaitThread extends Thread {
    final StartActivity activity;
    final u request;
    final o response;

    StartWaitThread(StartActivity activity, u request, o response) {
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
                request.a((Object) response);
                request.b();
            }
            activity.navigateToMain();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
