/*
 * Makes the status bar translucent on KitKat and later and sizes a placeholder view to match it.
 * The height is looked up by name among the platform's own dimension resources, and
 * applyTranslucentStatusBar combines that height with the window flag. The helper holds no state
 * apart from its lazily created shared instance.
 */
package com.evvitec.android.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class StatusBarHelper {
    private static StatusBarHelper instance;

    private int getDimensionByName(Resources resources, String keyName) {
        int result = 0;
        int resourceId = resources.getIdentifier(keyName, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // stays 0.
        if (resourceId > 0)
            result = resources.getDimensionPixelSize(resourceId);
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private StatusBarHelper() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static StatusBarHelper getInstance() {
        if (instance == null)
            instance = new StatusBarHelper();
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Below Ice Cream Sandwich the height is reported as 0 without any lookup.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
                getDimensionByName(resources, "status_bar_height") :
                0;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void applyTranslucentStatusBar(Activity activity, View statusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LinearLayout params are set, so the view is expected to sit in a LinearLayout; its
            // height becomes the status bar height, or 0 when none is found.
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
    }


}
