/*
 * Runs the latest news list: a local cache shown first, full reloads, newer items at the top and
 * older items at the bottom. start calls loadLocalOrNetwork, then turns on scroll loading from the
 * autoLoadMore setting. fetchLatest, fetchNewer and fetchMore each send one request, answered by
 * the Latest, More and Refresh listener pairs, and every one of those listeners clears loading.
 * refresh picks a full reload until one has succeeded, then asks only for newer items.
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
import com.evvitec.android.view.NewsListView;

import java.util.ArrayList;
import java.util.List;

public class LatestNewsPresenter {
    NewsListView view;
    Context context;
    Activity activity;

    /**
     * Set by every fetch and cleared by its listener; refresh and LoadMoreClickListener refuse to
     * start while it is true.
     */
    boolean loading = false;
    /**
     * Starts true and is cleared only by a successful full reload in LatestResponseListener.
     */
    boolean needsFullReload = true;
    private long lastRefreshTime = 0;

    private RequestQueue queue;
    /**
     * Set by start, so loadMoreIfNeeded does nothing before the list has been loaded once.
     */
    private boolean loadMoreOnScroll = false;


    NewsListAdapter adapter;
    NewsDao cache;
    private SettingsStore preferences;

    public LatestNewsPresenter(NewsListView view) {
        this.view = view;
        this.activity = view.getHostActivity();
        this.context = activity.getApplicationContext();
        this.cache = new NewsDao(context);
        // prepare request
        queue = Volley.newRequestQueue(context);
        preferences = SettingsStore.getInstance(context);
    }

    public void start() {
        // 更新整个列表
        loadLocalOrNetwork();
        loadMoreOnScroll = true;
        view.setScrollLoading(preferences.getBoolean("autoLoadMore"));
    }

    public void loadLocalOrNetwork() {
        // 获取本地缓存
        loading = true;
        view.setRefreshing(true);

        // Cached items are shown with a footer wired to LoadMoreClickListener before any network
        // check, so the list works offline.
        if (!cache.isNewsEmpty(NewsCategory.LATEST, null)) {
            // 本地有缓存的话，首先显示本地的
            cache.trimNews(NewsCategory.LATEST, null);
            List list = cache.loadNews(NewsCategory.LATEST, null);
            adapter = new NewsListAdapter(activity, list, true);
            adapter.setFooterClickListener(new LoadMoreClickListener(this));
            view.showList(adapter);
            // 将ListView的footerView设置为adaper的footerView
            view.setFooter(adapter.getFooterView());
            // 如果允许启动时自动更新，就加载最新
            if (preferences.getBoolean("autoLoadLatest") == false) {
                view.onLoadComplete();
                loading = false;
            } else {
                // With autoLoadLatest on, a full reload replaces the cached list that was just
                // shown.
                loading = true;
                fetchLatest();
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                // 无网络无缓存则显示提示
                NetworkUtil.showToast(activity, R.string.common_no_net);
                view.onLoadComplete();
                loading = false;
            } else {
                // 本地无缓存
                adapter = new NewsListAdapter(activity, new ArrayList<>(), false);
                // This empty list gets no footer listener; LatestResponseListener installs the
                // footer and LoadMoreClickListener when the first reload succeeds.
                view.showList(adapter);
                fetchLatest();
            }
        }
    }

    /**
     * Requests the full latest list; LatestResponseListener replaces the cache and the adapter
     * with it.
     */
    public void fetchLatest() {
        loading = true;
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                ApiUrl.latestUrl(),
                new LatestResponseListener(this), // Response listener
                new LatestErrorListener(this) // Error listener
        );
        queue.add(request);
    }

    /**
     * Asks only for items newer than the newest cached id; MoreResponseListener prepends them.
     */
    public void fetchNewer() {
        loading = true;
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                ApiUrl.newerUrl(null,
                        cache.getLatestId(NewsCategory.LATEST, null)),
                new MoreResponseListener(this), // Response listener
                new MoreErrorListener(this) // Error listener
        );
        queue.add(request);
    }

    /**
     * Asks for items older than the oldest cached id and shows the footer spinner;
     * RefreshResponseListener appends them. adapter must already exist, as it does once a list has
     * been shown.
     */
    public void fetchMore() {
        loading = true;
        view.setFooter(adapter.getFooterView());
        view.showFooterLoading();
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                ApiUrl.olderUrl(null,
                        cache.getOldestId(NewsCategory.LATEST, null)),
                new RefreshResponseListener(this), // Response listener
                new RefreshErrorListener(this) // Error listener
        );
        queue.add(request);
    }

    /**
     * Re-reads autoLoadMore, so a changed setting takes effect; before start it does nothing.
     */
    public void loadMoreIfNeeded() {
        if (loadMoreOnScroll) {
            view.setScrollLoading(preferences.getBoolean("autoLoadMore"));
        }
    }

    public void refresh() {
        if (loading) {
            NetworkUtil.showToast(activity, R.string.list_refreshing);
        } else if (!NetworkUtil.isNetworkAvailable(activity)){
            NetworkUtil.showToast(activity, R.string.common_no_net);
            view.setRefreshing(false);
        } else if (isRefreshTooSoon()) {
            view.setRefreshing(false);
        } else if (needsFullReload) {
            fetchLatest();
        } else {
            fetchNewer();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * A 5000 ms throttle that stamps lastRefreshTime only when it lets a refresh through; refused
     * calls toast and keep the old stamp. For refreshes at 0 s, 4 s and 5.5 s, the second is
     * refused and the third passes, because 5.5 s is measured from the first.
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
