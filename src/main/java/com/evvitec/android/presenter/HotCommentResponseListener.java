/*
 * Stores and shows a fresh hot comments list for NewsListPresenter, replacing the cached one.
 */
package com.evvitec.android.presenter;

import com.android.volley.Response;
import com.evvitec.android.R;
import com.evvitec.android.adapter.HotCommentAdapter;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

class HotCommentResponseListener implements Response.Listener<JSONObject>{
    final NewsListPresenter presenter;

    HotCommentResponseListener(NewsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        List list = JsonParser.parseUserCommentList(response);
        // A null parse keeps the old cache and list. On success the cache is cleared before
        // saving, so it holds only this response.
        if (list == null) {
            NetworkUtil.showToast(presenter.activity, R.string.common_net_error);
        } else {
            presenter.cache.clearHotComments();
            presenter.cache.saveHotComments(list);
            presenter.view.showList(new HotCommentAdapter(presenter.activity, list));
        }
        // Runs on both paths, so a finished request never leaves refresh blocked.
        presenter.refreshing = false;
        presenter.view.setRefreshing(false);
    }
}
