/*
 * Applies a parsed comment page to CommentPresenter's view and adapter; a null parse result counts
 * as no comments for that page.
 */
package com.evvitec.android.presenter;

import java.util.List;

import org.json.JSONObject;

import com.android.volley.Response;
import com.evvitec.android.adapter.CommentAdapter;
import com.evvitec.android.util.JsonParser;

class CommentResponseListener implements Response.Listener<JSONObject> {
    final CommentPresenter presenter;

    CommentResponseListener(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        List list = JsonParser.parseCommentList(response);
        // For page 1, a null list shows the empty state. Otherwise the list is reset, a new
        // adapter is built whose footer retries through RetryClickListener, and page becomes 2.
        if (presenter.page == 1) {
            if (list == null) {
                presenter.view.showEmpty();
            } else {
                presenter.view.hideLoading();
                presenter.view.resetList();
                presenter.adapter = new CommentAdapter(presenter.view.getHostActivity(), list,
                        presenter.articleId + "");
                presenter.view.setFooterView(presenter.adapter.getFooterView());
                presenter.adapter.setFooterClickListener(new RetryClickListener(presenter));
                presenter.view.setAdapter(presenter.adapter);
                presenter.page++;
            }
        } else {
            // For later pages, a null list shows a footer error and leaves page unchanged, so a
            // retry fetches the same page; otherwise the comments are appended.
            if (list == null) {
                presenter.view.showFooterError();
            } else {
                presenter.adapter.addMoreComments(list);
                presenter.view.hideFooterLoading();
                presenter.page++;
            }
        }
    }
}
