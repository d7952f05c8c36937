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
        // Retries by calling reload on the image loader.
        activity.imageLoader.reload();
    }
}
