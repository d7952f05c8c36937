/*
 * Appends older items from fetchMore to the bottom of the latest list and saves them to the cache.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

class RefreshResponseListener implements Response.Listener<JSONObject> {
    final LatestNewsPresenter presenter;

    RefreshResponseListener(LatestNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        List list = JsonParser.parseArticleList(response);
        if (list == null) {
            NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        } else {
            // Saved to the cache, from which fetchMore takes the oldest id for its next request.
            presenter.cache.saveNews(NewsCategory.LATEST, list);
            presenter.adapter.appendNews(list);
            // Toasts the count, e.g. 20 items give "成功加载20条资讯".
            NetworkUtil.showToast(presenter.activity, "成功加载" + list.size() + "条资讯");
        }
        presenter.view.onLoadComplete();
        presenter.loading = false;
    }
}
