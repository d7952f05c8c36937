/*
 * Loads the top news list. Cached items from NewsDao are shown first, then, where allowed, a fresh
 * list is requested with Volley. NewsListResponseListener replaces the cache and the list on
 * success, and NewsListErrorListener reports failure. Both listeners clear the shared refreshing
 * flag and the view's refresh indicator, which refreshNews checks to refuse overlapping requests.
 * loadNews must run before refreshList, because refreshList queues the request that loadNews
 * builds.
 */
package com.evvitec.android.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evvitec.android.R;
import com.evvitec.android.adapter.TopNewsAdapter;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.data.NewsDao;
import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.SettingsStore;
import com.evvitec.android.view.TopNewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表控制器
 */
public class NewsListController {
	
	private RequestQueue requestQueue;
	private JsonObjectRequest listRequest;
	Activity activity;
	private Context context;

	TopNewsView view;
	/**
	 * True from the moment a load starts until a listener or an early exit clears it; refreshNews
	 * reads it to reject a second request.
	 */
	boolean refreshing = false;
	NewsDao newsStore;
	private SettingsStore settings;
	
	/**
	 * Starts at 0, so the first manual refresh always passes the five-second check.
	 */
	private long lastRefreshTime = 0;

	public NewsListController(TopNewsView view) {
		this.view = view;
		this.activity = this.view.getHostActivity();
		this.context = activity.getApplicationContext();
		this.newsStore = new NewsDao(context);
        this.requestQueue = Volley.newRequestQueue(context);
        this.settings = SettingsStore.getInstance(context);
	}

	/**
	 * Builds the request once and then runs refreshList, which queues it either for the
	 * cache-then-update path or for an empty-cache load.
	 */
	public void loadNews() {

		listRequest = new JsonObjectRequest(Request.Method.GET,
                ApiUrl.getTopNewsUrl(),
                new NewsListResponseListener(this),
                new NewsListErrorListener(this));

		refreshList();
	}

	/**
	 * 加载列表，有缓存时先显示缓存
	 */
	public void refreshList() {
		// The indicator is switched on first; each branch below either leaves it on for a pending
		// request or switches it off.
		refreshing = true;
		view.setRefreshing(true);
		
		//判断是否有缓存，有的话，直接加载
		if(!newsStore.isNewsEmpty(NewsCategory.TOP,null)){
			//先载入缓存
			List<ArticleDetail> cachedList = newsStore.loadNews(NewsCategory.TOP,null);

            TopNewsAdapter adapter = new TopNewsAdapter(activity,cachedList);
			view.showList(adapter);
			
			//如果允许自动更新，就加载一次最新的
			if(settings.getBoolean("autoLoadLatest")){
				refreshing = true;
				//加载最新
				requestQueue.add(listRequest);
			}else{
				refreshing = false;
				view.setRefreshing(false);
			}
		}else if(!NetworkUtil.isNetworkAvailable(context)){
			NetworkUtil.showToastRes(activity, R.string.common_no_net);
			refreshing = false;
			view.setRefreshing(false);
			return;
		}else{
			//创建一个空的列表适配器
			TopNewsAdapter adapter = new TopNewsAdapter(activity,new ArrayList<ArticleDetail>());
			view.showList(adapter);
			refreshing = true;
			//加载最新
			requestQueue.add(listRequest);
		}
	}
	
	/**
	 * 用户手动刷新的方法
	 */
	public void refreshNews() {
		// Order matters: an active load is reported first, then no network, then the rate limit,
		// and only then is a new request sent.
		if (refreshing) {
			NetworkUtil.showToastRes(activity, R.string.list_refreshing);
		}else if (!NetworkUtil.isNetworkAvailable(context)) {
			NetworkUtil.showToastRes(activity, R.string.common_no_net);
			refreshing = false;
			view.setRefreshing(false);
		} else if(isRefreshTooFrequent()){
			refreshing = false;
			view.setRefreshing(false);
		}else {
			refreshing = true;
			view.setRefreshing(true);
			// Volley drops a finished request's listeners, so a refresh needs a new request.
			listRequest = new JsonObjectRequest(Request.Method.GET, ApiUrl.getTopNewsUrl(), new NewsListResponseListener(this), new NewsListErrorListener(this));
			requestQueue.add(listRequest);
		}
	}

	/**
	 * Has a side effect: a false result records the current time. For example, with the last
	 * refresh at 0 ms, a call at 3000 ms returns true and shows a message, while a call at 6000 ms
	 * returns false and resets the timer to 6000.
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
