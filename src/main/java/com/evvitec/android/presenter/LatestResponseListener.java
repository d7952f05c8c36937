package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.adapter.NewsListAdapter;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

class LatestResponseListener implements Response.Listener<JSONObject>{
    final LatestNewsPresenter presenter;

    LatestResponseListener(LatestNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    /**
     * On success the cache and adapter are replaced wholesale, and needsFullReload becomes false so
     * later refreshes fetch only newer items. A null list keeps everything as it was. loading is
     * always cleared.
     */
    public void handleResponse(JSONObject response) {
        List list = JsonParser.parseArticleList(response);
        if (list == null) {
            NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        } else {
            // Delete before save so the cache holds only this response.
            presenter.cache.deleteNews(NewsCategory.LATEST, null);
            presenter.cache.saveNews(NewsCategory.LATEST, list);
            presenter.adapter = new NewsListAdapter(presenter.activity, list, true);
            // The new adapter needs its own footer listener and footer view, or the load-more tap
            // would be lost.
            presenter.adapter.setFooterClickListener(new LoadMoreClickListener(presenter));
            presenter.view.setFooter(presenter.adapter.getFooterView());
            presenter.view.showList(presenter.adapter);
            presenter.needsFullReload = false;
        }
        presenter.view.onLoadComplete();
        presenter.loading = false;
    }
}
