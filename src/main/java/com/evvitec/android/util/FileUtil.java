/*
 * Two file helpers: a recursive byte count for a folder tree, and a JPEG save of a bitmap into a
 * fixed folder on external storage. getInstance lazily creates one shared object, which saveBitmap
 * needs; getFolderSize is static.
 */
package com.evvitec.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具：文件夹大小、保存图片
 */
public class FileUtil {
    private static FileUtil instance;

    private FileUtil() {
    }

    public static FileUtil getInstance(Context context) {
        if (instance == null)
            instance = new FileUtil();
        return instance;
    }

    /**
     * 文件夹（或文件）的大小，单位字节。
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, so such a path counts
        // as its own length. A missing path gives 0.
        if (children == null)
            return file.length();
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 把图片保存到 存储器/evviTec.COM 文件夹中，返回是否成功。
     */
    public boolean saveBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), "evviTec.COM");
        // Fails early when the bitmap is null or the folder is neither present nor creatable.
        // mkdirs runs only when isDirectory is false.
        if (bitmap == null || !(folder.isDirectory() || folder.mkdirs()))
            return false;
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the top of compress's 0–100 range. The return value comes from
            // compress, not from the write or the close.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return saved;
        } catch (Exception e) {
            return false;
        }
    }
}
