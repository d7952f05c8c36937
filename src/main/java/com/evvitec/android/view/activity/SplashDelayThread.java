/*
 * Background thread for the splash screen that sleeps for one second and then calls
 * navigateToMain. An interrupt during the sleep skips navigation.
 */
package com.evvitec.android.view.activity;

class SplashDelayThread extends Thread {
    final StartActivity activity;
    SplashDelayThread(StartActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void run() {
        super.run();
        try {
            Thread.sleep(1000);
            activity.navigateToMain();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
