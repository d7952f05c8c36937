package com.evvitec.android.presenter;

import android.annotation.SuppressLint;

import org.json.JSONObject;

import com.android.volley.Response;
import com.evvitec.android.data.NewsDao;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.util.NetworkUtil;

class CommentsResponseListener implements Response.Listener<JSONObject>{
    final CommentsPresenter presenter;

    CommentsResponseListener(CommentsPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void handleResponse(JSONObject response){
        presenter.comments = JsonParser.parseArticleDetail(response);
        if (presenter.comments == null) {
            presenter.view.hideVideo();
        } else {
            // The image flag must be set before toHtml so the generated HTML honours it.
            presenter.comments.setEnableImage(presenter.showImages);
            presenter.view.showMessage(presenter.comments.toHtml());
            if (NetworkUtil.isBlank(presenter.comments.getTime())){
                presenter.view.showError(false, "评论已关闭");
            }
            else if (presenter.showCountOnly) {
                presenter.view.showError(true, presenter.comments.getCommentCount() + "条评论");
            }
            else {
                NewsDao dao = new NewsDao(presenter.context);
                presenter.view.showError(true, dao.getCommentCount(presenter.articleId) + "条评论");
            }
        }
    }
}
