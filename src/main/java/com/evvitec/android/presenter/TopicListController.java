/*
 * Drives one topic's article list. Cached items are shown first, then three kinds of Volley
 * request are issued. refreshTopic fetches the first page and replaces everything; loadNewerTopics
 * asks for items after the cached latest id and prepends them; loadOlderTopics asks for items
 * before the cached oldest id and appends them. The listeners share the loading flag and the
 * needsFullReload flag through package access, and the view is told when each load ends.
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
import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.SettingsStore;
import com.evvitec.android.view.TopicView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表控制器
 */

public class TopicListController {
    Activity activity;
    //新闻列表数据适配器
    NewsListAdapter adapter;
    Context context;
    private RequestQueue requestQueue;
    NewsDao newsStore;
    TopicView view;
    boolean loading = false;
    String topicId;
    /**
     * Stays true until a first page has loaded; onRefreshClick then switches from a full reload to
     * fetching only newer items.
     */
    boolean needsFullReload = true;
    private SettingsStore settings;

    private long lastRefreshTime = 0;
    /**
     * Set once start has run; autoLoadMoreIfEnabled does nothing before that.
     */
    private boolean autoLoadMorePending = false;

    public TopicListController(TopicView view, String topicId) {
        this.view = view;
        this.topicId = topicId;
        this.activity = view.getHostActivity();
        this.context = activity.getApplicationContext();
        this.newsStore = new NewsDao(context);
        this.requestQueue = Volley.newRequestQueue(context);
        this.settings = SettingsStore.getInstance(context);
    }

    /**
     * The first load is started before the view's scroll-loading option is set from the
     * autoLoadMore setting.
     */
    public void start() {
        loadTopicPage();

        autoLoadMorePending = true;
        view.setScrollLoading(settings.getBoolean("autoLoadMore"));
    }

    /**
     * 初始化加载专题
     */
    public void loadTopicPage() {

        // 显示加载进度条
        loading = true;
        // The indicator is switched off later by view.onLoadComplete, either in a branch below or
        // in a listener.
        view.setRefreshing(true);

        // 有缓存时先从数据库中加载
        if (!newsStore.isNewsEmpty(NewsCategory.TOPIC, topicId)) {
            // The stored items for this topic are trimmed before being read, so the list shows
            // what the cache keeps after trimming.
            newsStore.trimNews(NewsCategory.TOPIC, topicId);
            List<ArticleDetail> cachedList = newsStore.loadNews(NewsCategory.TOPIC, topicId);

            adapter = new NewsListAdapter(activity, cachedList, true);
            adapter.setFooterClickListener(new TopicLoadMoreClickListener(this));
            view.showList(adapter);
            view.setFooter(adapter.getFooterView());

            // 如果允许自动载入最新的话就在显示缓存后执行自动更新
            if (settings.getBoolean("autoLoadLatest")) {
                loading = true;
                refreshTopic();
            } else {
                view.onLoadComplete();
                loading = false;
            }
        } else {
            // Only checked when nothing is cached; with a cache the list is shown even offline.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                NetworkUtil.showToastRes(activity, R.string.common_no_net);
                view.onLoadComplete();
                loading = false;
                return;
            }

            // The adapter is created with false and no footer listener; TopicFirstPageListener
            // installs a footer adapter once data arrives.
            List<ArticleDetail> items = new ArrayList<ArticleDetail>();
            adapter = new NewsListAdapter(activity, items, false);
            view.showList(adapter);

            // 执行刷新
            refreshTopic();
        }
    }

    /**
     * The request URL uses only the topic id, so the response is always treated as a fresh first
     * page.
     */
    public void refreshTopic() {
        loading = true;
        
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
        		ApiUrl.getTopicUrl(topicId),
                new TopicFirstPageListener(this),
                new TopicFirstPageErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * The latest stored id is the lower bound, so only items newer than the cache are requested,
     * and TopicMoreListener prepends them.
     */
    public void loadNewerTopics() {
        loading = true;
        
        String url = ApiUrl.getTopicUrlByLatestId(topicId,newsStore.getLatestId(NewsCategory.TOPIC, topicId));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new TopicMoreListener(this), new TopicMoreErrorListener(this));
        requestQueue.add(request);
    }
    
    /**
     * Shows the footer's loading state first and then requests items older than the oldest stored
     * id; TopicRefreshListener appends them. It needs an adapter with a footer view.
     */
    public void loadOlderTopics() {
        loading = true;
        view.setFooter(adapter.getFooterView());
        view.showFooterLoading();
        
        String url = ApiUrl.getTopicUrlByOldestId(topicId,newsStore.getOldestId(NewsCategory.TOPIC, topicId));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new TopicRefreshListener(this), new TopicRefreshErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Re-reads the autoLoadMore setting each time, so a changed setting takes effect without
     * restarting the controller.
     */
    public void autoLoadMoreIfEnabled() {
        if (autoLoadMorePending) {
            view.setScrollLoading(settings.getBoolean("autoLoadMore"));
        }
    }

    public void onRefreshClick() {
        // 如果还在加载中，显示一个提示
        if (loading) {
            NetworkUtil.showToastRes(activity, R.string.list_refreshing);
        }else if (!NetworkUtil.isNetworkAvailable(activity)) {
            NetworkUtil.showToastRes(activity, R.string.common_no_net);
            // 去除加载状态
            view.setRefreshing(false);
        } else if(isRefreshTooFrequent()){
        	//避免过于频繁执行操作
        	view.setRefreshing(false);
        } else {
            // needsFullReload stays true until a first page has loaded, so newer-item requests
            // always have a cached latest id to build on.
            if (needsFullReload) {
                refreshTopic();
            } else {
                loadNewerTopics();
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * A false result also records the current time as the last refresh. Starting from 0, any first
     * call passes; a second call within 5000 ms is refused with a message.
     */
    public boolean isRefreshTooFrequent() {
        if (System.currentTimeMillis() - lastRefreshTime < 5 * 1000) {
            NetworkUtil.showToastRes(activity, R.string.list_just_refresh);
            return true;
        }else{
            lastRefreshTime = System.currentTimeMillis();
            return false;
        }
    }
}
