/*
 * Turns the article response into HTML for CommentsPresenter's view and labels the comment entry.
 * A blank time closes comments; otherwise the count comes from the response or from the local
 * store.
 */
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
        presenter.article = JsonParser.parseArticleDetail(response);
        // A null parse result shows the load error, and the comment entry is left untouched.
        if (presenter.article == null) {
            presenter.view.showLoadError();
        } else {
            presenter.article.setEnableImage(presenter.showImages);
            presenter.view.showHtml(presenter.article.toHtml());
            // A blank article time disables the comment entry with a closed-comments label.
            if (NetworkUtil.isBlank(presenter.article.getTime())){
                presenter.view.setCommentItem(false, "评论已关闭");
            }
            else if (presenter.fromHotCmt) {
                // The label is the count followed by a fixed suffix, e.g. 12 gives "12条评论".
                presenter.view.setCommentItem(true, presenter.article.getCommentCount() + "条评论");
            }
            else {
                // Otherwise the count is read from the local news store by article id.
                NewsDao dao = new NewsDao(presenter.context);
                presenter.view.setCommentItem(true, dao.getCommentCount(presenter.articleId) + "条评论");
            }
        }
    }
}
