/*
 * Holds the ImageActivity it was built with and passes every tap on to that activity's
 * imageLoader.
 */
package com.evvitec.android.view.activity;

import android.view.View;

class ImageRetryClickListener implements View.OnClickListener {
    final ImageActivity activity;
    ImageRetryClickListener(ImageActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Retries by loading the image again.
        activity.imageLoader.load();
    }
}
