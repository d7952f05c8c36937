/*
 * Receives the downloaded bitmap, keeps it on ImagePresenter for saveImage, and shows it.
 */
package com.evvitec.android.presenter;

import android.graphics.Bitmap;

import com.android.volley.Response;

class ImageResponseListener implements Response.Listener<Bitmap>{
    final ImagePresenter presenter;

    ImageResponseListener(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    public void onBitmapLoaded(Bitmap response) {
        // The bitmap is stored before display, so saving works as soon as the photo is visible.
        presenter.bitmap = response;
        presenter.view.showPhoto(response);
    }

    @Override
    public void onResponse(Bitmap response) {
        onBitmapLoaded(response);
    }
}
