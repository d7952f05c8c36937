/*
 * Adds newer items from fetchNewer to the top of the latest list and to the cache.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

class MoreResponseListener implements Response.Listener<JSONObject>{
    final LatestNewsPresenter presenter;

    MoreResponseListener(LatestNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        List list = JsonParser.parseArticleList(response);
        // A null parse is reported as "no more items" rather than as a network error.
        if (list == null) {
            NetworkUtil.showToast(presenter.activity, R.string.list_no_more);
        } else {
            // Saved without deleting anything, so the cache grows; fetchNewer takes the newest id
            // from it next time.
            presenter.cache.saveNews(NewsCategory.LATEST, list);
            presenter.adapter.prependNews(list);
            presenter.view.scrollToTop();
            // Toasts the count, e.g. 3 items give "新增3条资讯".
            NetworkUtil.showToast(presenter.activity, "新增" + list.size() + "条资讯");
        }
        presenter.view.onLoadComplete();
        presenter.loading = false;
    }
}
