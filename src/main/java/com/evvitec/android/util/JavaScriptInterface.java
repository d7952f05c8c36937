/*
 * Bridges page scripts to the app: a page may call setSize and openImage, and openImage starts
 * ImageActivity with the clicked url and the array held from setSize.
 */
package com.evvitec.android.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.evvitec.android.view.activity.ImageActivity;

public class JavaScriptInterface {
 
    private Activity activity;
    private String[] imageUrls;
 
    public JavaScriptInterface(Activity activity) {
        this.activity = activity;
    }
    @JavascriptInterface
    public void openImage(String url) {
        Intent intent = new Intent();
        intent.setClass(activity, ImageActivity.class);
        intent.putExtra("urls", imageUrls);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
    @JavascriptInterface
    public void setSize(int size) {
        // Replaces the array with a new one of that length whose entries are all null.
        imageUrls = new String[size];
    }
}
