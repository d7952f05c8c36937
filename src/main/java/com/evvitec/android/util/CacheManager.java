/*
 * Reports the size of the app's cache and clears it through one shared instance. The same three
 * directories are used for both: the internal cache, the external cache and the app_webview
 * directory beside the internal cache. Their sizes are summed into one readable string, and each
 * directory is deleted recursively.
 */
package com.evvitec.android.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

public class CacheManager {
    private static CacheManager instance;

    private Context context;

    private CacheManager(Context ct) {
        context = ct;
    }

    /**
     * Keeps the first context it is given; later calls return the same instance and ignore their
     * argument.
     */
    public static CacheManager getInstance(Context ct) {
        if (instance == null)
            instance = new CacheManager(ct);
        return instance;
    }

    /**
     * 获取缓存大小。
     */
    public String getCacheSize() {
        String size = "Error";
        long cacheSize = 0;
        cacheSize += FileUtil.getFolderSize(context.getCacheDir());
        try {
            cacheSize += FileUtil.getFolderSize(context.getExternalCacheDir());
        } catch (Exception e) {
            // An exception from the external cache step makes the whole result the string Error.
            return size;
        }
        cacheSize += FileUtil.getFolderSize(new File(context.getCacheDir().getAbsolutePath() + "/../app_webview"));
        size = Formatter.formatFileSize(context, cacheSize);
        return size;
    }

    /**
     * 删除文件夹。
     */
    public void clearDirectory(File files) {
        File to = new File(files.getAbsolutePath() + System.currentTimeMillis());
        // The tree is moved to its own path with the current time in milliseconds appended before
        // deletion; if the rename fails, to is not a directory and nothing is removed.
        files.renameTo(to);
        if (to.isDirectory()) {
            String children[] = to.list();
            for (String name : children) {
                File child = new File(to, name);
                if (child.isDirectory()) {
                    clearDirectory(child);
                } else {
                    child.delete();
                }
            }
            to.delete();
        }
    }

    /**
     * 清除缓存。
     */
    public void clearCache() {
        clearDirectory(context.getCacheDir());
        try {
            clearDirectory(context.getExternalCacheDir());
        } catch (Exception e) {
        }
        clearDirectory(new File(context.getCacheDir().getAbsolutePath() + "/../app_webview"));
    }
}
