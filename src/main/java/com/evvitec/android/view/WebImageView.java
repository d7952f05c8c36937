package com.evvitec.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * An ImageView whose setImageURI also loads http and https addresses, through one Volley queue
 * shared by all rows. Until the image arrives, and if it never does, the layout's image shows.
 */
public class WebImageView extends ImageView implements Response.Listener<Bitmap> {
    private static RequestQueue queue;
    private final Drawable placeholder;
    private Request<Bitmap> request;

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getDrawable();
    }

    /**
     * Whatever is set, an image still on its way for an earlier address no longer replaces it.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        if (request != null) {
            request.cancel();
            request = null;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageDrawable(placeholder);
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (queue == null) {
                queue = Volley.newRequestQueue(getContext().getApplicationContext());
            }
            request = queue.add(new ImageRequest(uri.toString(), this, 0, 0, null, Bitmap.Config.ARGB_8888, null));
        } else {
            super.setImageURI(uri);
        }
    }

    @Override
    public void onResponse(Bitmap response) {
        setImageBitmap(response);
    }
}
