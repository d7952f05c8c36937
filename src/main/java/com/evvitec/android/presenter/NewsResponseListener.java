/*
 * Replaces a channel's cached news and the shown list with a fresh response for
 * CachedNewsPresenter.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.adapter.NewsListAdapter;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

class NewsResponseListener implements Response.Listener<JSONObject>{
    final CachedNewsPresenter presenter;

    NewsResponseListener(CachedNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        List list = JsonParser.parseArticleList(response);
        // A null parse keeps the old cache and list. On success the channel's items are deleted
        // before saving, so the cache holds only this response.
        if (list == null) {
            NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        } else {
            presenter.cache.deleteNews(presenter.channel, null);
            presenter.cache.saveNews(presenter.channel, list);
            presenter.view.showList(new NewsListAdapter(presenter.activity, list, false));
        }
        // Cleared on both paths, so the next refresh is not refused.
        presenter.refreshing = false;
        presenter.view.setRefreshing(false);
    }
}
