/*
 * Shows the hot comments rank list backed by a local store. The constructor opens the hot comment
 * store, a Volley queue and the settings. init prepares the first request and runs
 * loadCachedOrNetwork, which shows the cache alone, shows it and fetches, or fetches into an empty
 * list. The two hot comment listeners finish every fetch and clear refreshing. refresh repeats the
 * fetch on demand, subject to refreshing, connectivity and a five-second limit.
 */
package com.evvitec.android.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evvitec.android.R;
import com.evvitec.android.adapter.HotCommentAdapter;
import com.evvitec.android.data.HotCommentDao;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.SettingsStore;
import com.evvitec.android.view.RankListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rank-list counterpart of CachedNewsPresenter. It shows cached hot comments and replaces them
 * from the hot comments endpoint. refreshing mirrors the spinner and blocks overlapping requests.
 */
public class NewsListPresenter {
    RankListView view;
    private Context context;
    Activity activity;
    /**
     * Time of the last accepted refresh; 0 means none yet, so the first check always passes.
     */
    private long lastRefreshTime = 0;
    boolean refreshing = false;

    private RequestQueue queue;
    /**
     * Replaced by each refresh; only the latest request built is held.
     */
    private JsonObjectRequest request;

    HotCommentDao cache;
    private SettingsStore preferences;

    public NewsListPresenter(RankListView view) {
        this.view = view;
        // prepare local storage
        this.activity = view.getHostActivity();
        this.context = activity.getApplicationContext();
        this.cache = new HotCommentDao(context);

        // prepare request
        queue = Volley.newRequestQueue(context);
        preferences = SettingsStore.getInstance(context);
    }

    /**
     * Builds the request for the first fetch; refresh sends a new one. It must run before
     * loadCachedOrNetwork enqueues it.
     */
    public void init() {
        request = new JsonObjectRequest(Request.Method.GET,// GET method
                ApiUrl.hotCommentsUrl(), // GET url
                new HotCommentResponseListener(this), // Response listener
                new HotCommentErrorListener(this) // Error listener
        );
        loadCachedOrNetwork();
    }

    public void loadCachedOrNetwork() {
        // 获取本地缓存
        refreshing = true;
        view.setRefreshing(true);

        // 本地有缓存的话，首先显示，如果没有网络就显示本地内容
        if (!cache.isHotCommentsEmpty()) {
            List list = cache.loadHotComments();
            HotCommentAdapter adapter = new HotCommentAdapter(activity, list);
            view.showList(adapter);
            // With autoLoadLatest off, the cached comments are all that is shown until the user
            // refreshes.
            if (preferences.getBoolean("autoLoadLatest") == false) {
                refreshing = false;
                view.setRefreshing(false);
            } else {
                refreshing = true;
                queue.add(request);
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                // 无网络无缓存则显示提示
                NetworkUtil.showToast(activity, R.string.common_no_net);
                refreshing = false;
                view.setRefreshing(false);
            } else {
                // Without a cache the list starts empty, and HotCommentResponseListener fills it.
                HotCommentAdapter adapter = new HotCommentAdapter(activity, new ArrayList<>());
                view.showList(adapter);
                refreshing = true;
                queue.add(request);
            }
        }
    }

    public void refresh() {
        // A tap while a fetch runs only toasts; the spinner keeps going.
        if (refreshing) {
            NetworkUtil.showToast(activity, R.string.list_refreshing);
        } else if (!NetworkUtil.isNetworkAvailable(context)) {
            NetworkUtil.showToast(activity, R.string.common_no_net);
            refreshing = false;
            view.setRefreshing(false);
        } else if (isRefreshTooSoon()) {
            refreshing = false;
            view.setRefreshing(false);
        } else {
            refreshing = true;
            view.setRefreshing(true);
            // Volley drops a finished request's listeners, so a refresh needs a new request.
            request = new JsonObjectRequest(Request.Method.GET, ApiUrl.hotCommentsUrl(), new HotCommentResponseListener(this), new HotCommentErrorListener(this));
            queue.add(request);
        }
    }

    /**
     * Refuses a refresh within 5000 ms of the last accepted one. An accepted call at time T stamps
     * T; a call at T+2000 ms is refused and leaves the stamp at T, so a call at T+5000 ms passes.
     */
    public boolean isRefreshTooSoon() {
        boolean flag = false;
        if (System.currentTimeMillis() - lastRefreshTime < 5000) {
            NetworkUtil.showToast(activity, R.string.list_just_refresh);
            flag = true;
        } else {
            lastRefreshTime = System.currentTimeMillis();
        }
        return flag;
    }
}
