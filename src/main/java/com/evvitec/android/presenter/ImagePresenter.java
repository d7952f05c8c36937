/*
 * Downloads one image by URL for a photo view and can save the result. load shows a loading state
 * and queues a Volley image request. ImageResponseListener stores the bitmap, which saveImage
 * later writes out.
 */
package com.evvitec.android.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.evvitec.android.R;
import com.evvitec.android.util.FileUtil;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.view.PhotoView;

public class ImagePresenter {
    PhotoView view;
    private Context context;
    private RequestQueue queue;
    /**
     * Null until a response arrives; saveImage passes whatever it holds.
     */
    Bitmap bitmap;
    private String url;

    public ImagePresenter(PhotoView view, String url) {
        this.url = url;
        this.view = view;
        context = view.getHostActivity().getApplicationContext();
        queue = Volley.newRequestQueue(context);
    }

    public void load() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            NetworkUtil.showToast(context, R.string.common_no_net);
        }
        view.showLoading();
        // Both maximum sizes are 0, so Volley decodes the image at full size, in ARGB_8888.
        ImageRequest imageRequest = new ImageRequest(
                url,
                new ImageResponseListener(this), 0, 0, null, Bitmap.Config.ARGB_8888,
                new ImageErrorListener(this)
        );
        queue.add(imageRequest);
    }

    public void saveImage() {
        // Success and failure are reported only as toasts.
        if (FileUtil.getInstance(context).saveBitmap(bitmap)) {
            NetworkUtil.showToast(context, "图片保存在 存储器/evviTec.COM 文件夹中");
        } else {
            NetworkUtil.showToast(context, "图片保存失败");
        }
    }
}
