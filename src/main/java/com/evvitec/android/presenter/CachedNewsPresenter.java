/*
 * Drives a cached, pull-to-refresh news list for one channel. The constructor opens the channel's
 * local news store, a Volley queue and the settings. init then builds the first request and calls
 * loadCachedOrNetwork, which shows cached items at once and fetches from the network when the
 * cache is empty or the autoLoadLatest setting is on. NewsResponseListener and NewsErrorListener
 * end each fetch, and both clear refreshing and the spinner. refresh is the user-driven path, and
 * it is gated by refreshing, connectivity and a five-second throttle.
 */
package com.evvitec.android.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evvitec.android.R;
import com.evvitec.android.adapter.NewsListAdapter;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.data.NewsDao;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.SettingsStore;
import com.evvitec.android.view.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class CachedNewsPresenter{
    RefreshableListView view;
    private Context context;
    Activity activity;
    private long lastRefreshTime = 0;
    /**
     * True from the start of a load until a listener or a guard ends it; refresh will not start
     * another fetch while it is set.
     */
    boolean refreshing = false;

    private RequestQueue queue;
    private JsonObjectRequest request;

    NewsCategory channel;
    NewsDao cache;
    private SettingsStore preferences;

    public CachedNewsPresenter(NewsCategory channel, RefreshableListView view){
        this.channel = channel;
        this.view = view;
        // prepare local storage
        this.activity = view.getHostActivity();
        this.context = activity.getApplicationContext();
        this.cache = new NewsDao(context);

        // prepare request
        queue = Volley.newRequestQueue(context);
        preferences = SettingsStore.getInstance(context);
    }

    /**
     * The request built here serves the first fetch (refresh sends a new one), so init must run
     * before loadCachedOrNetwork, which enqueues it.
     */
    public void init(){
        request = new JsonObjectRequest( Request.Method.GET,// GET method
                ApiUrl.newsListUrl(channel), // GET url
                new NewsResponseListener(this), // Response listener
                new NewsErrorListener(this) // Error listener
        );
        loadCachedOrNetwork();
    }

    public void loadCachedOrNetwork(){
        // 获取本地缓存
        refreshing = true;
        // The spinner is turned on before the cache check, so each branch below either stops it
        // itself or leaves that to a listener.
        view.setRefreshing(true);

        // 本地有缓存的话，首先显示，如果没有网络就显示本地内容
        if (!cache.isNewsEmpty(channel, null)){
            List list = cache.loadNews(channel, null);
            NewsListAdapter adapter = new NewsListAdapter(activity, list, false);
            view.showList(adapter);
            // With cached items and autoLoadLatest off, no request is made and the cached list
            // stays until the user refreshes.
            if (preferences.getBoolean("autoLoadLatest") == false){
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
                // Without a cache the list starts empty; NewsResponseListener fills it on success.
                NewsListAdapter adapter = new NewsListAdapter(activity, new ArrayList<>(), false);
                view.showList(adapter);
                refreshing = true;
                queue.add(request);
            }
        }
    }

    public void refresh(){
        if (refreshing){
            NetworkUtil.showToast(activity, R.string.list_refreshing);
        } else if (!NetworkUtil.isNetworkAvailable(context)) {
            NetworkUtil.showToast(activity, R.string.common_no_net);
            refreshing = false;
            view.setRefreshing(false);
        } else if (isRefreshTooSoon()){
            refreshing = false;
            view.setRefreshing(false);
        } else {
            refreshing = true;
            view.setRefreshing(true);
            // Volley drops a finished request's listeners, so a refresh needs a new request.
            request = new JsonObjectRequest(Request.Method.GET, ApiUrl.newsListUrl(channel), new NewsResponseListener(this), new NewsErrorListener(this));
            queue.add(request);
        }
    }

    /**
     * Allows a refresh only if 5000 ms have passed since the last accepted one, and it stamps
     * lastRefreshTime only when it accepts. lastRefreshTime starts at 0, so the first call passes.
     * A call 3000 ms later is refused with a toast, and because the stamp is not moved, a call
     * 6000 ms after the first passes.
     */
    public boolean isRefreshTooSoon(){
        boolean flag = false;
        if (System.currentTimeMillis() - lastRefreshTime < 5000){
            NetworkUtil.showToast(activity, R.string.list_just_refresh);
            flag = true;
        } else {
            lastRefreshTime = System.currentTimeMillis();
        }
        return flag;
    }
}
