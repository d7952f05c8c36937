package com.evvitec.android.view.activity;

import com.a.a.af;
import com.a.a.z;

class StartErrorCallback implements z {
    final StartActivity activity;

    StartErrorCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(af error) {
        // Nothing is saved on error. Navigation and flags follow the data callback's rule.
        if (activity.requestDone) {
            activity.navigateToMain();
        }
        activity.fallbackDone = true;
    }
}
