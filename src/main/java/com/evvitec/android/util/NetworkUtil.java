/*
 * Static helpers for connectivity checks, short toasts and text cleanup for list rows. Both
 * network methods go through getActiveNetwork, which queries ConnectivityManager on each call, so
 * each answer reflects the network at the moment of asking.
 */
package com.evvitec.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.widget.Toast;

/**
 * 网络与提示工具
 */
public class NetworkUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：Wi-Fi 时为 "wifi"，其他网络为 "mobile"，无网络时为空字符串
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) {
            return "";
        }
        // Any type other than Wi-Fi, for example Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static boolean isBlank(String text) {
        // A string made only of spaces, tabs or newlines counts as blank.
        return text == null || text.trim().length() == 0;
    }

    /**
     * 列表摘要：去掉HTML标签和多余的空白
     */
    public static String formatSummary(String summary) {
        // Tags are stripped first, then each run of whitespace, newlines included, becomes one
        // space. Two paragraphs a and b therefore come out as "a b".
        return Html.fromHtml(summary).toString().replaceAll("\\s+", " ").trim();
    }

    /**
     * 热门评论所属文章的标题：去掉HTML标签
     */
    public static String formatSubject(String subject) {
        return formatSummary(subject);
    }
}
