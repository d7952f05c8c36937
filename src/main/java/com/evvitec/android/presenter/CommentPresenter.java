/*
 * Loads an article's comments page by page. load checks connectivity and fetches page 1.
 * CommentResponseListener builds the adapter and advances page after each success, so later
 * requestComments calls from RetryClickListener fetch the next page. openAddComment starts the
 * screen for writing a comment on this article.
 */
package com.evvitec.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evvitec.android.R;
import com.evvitec.android.adapter.CommentAdapter;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.view.CmtView;
import com.evvitec.android.view.activity.AddCmtActivity;

public class CommentPresenter {
    CmtView view;
    String articleId;
    /**
     * 1-based number of the next page to fetch; only CommentResponseListener increments it, and
     * only after a successful parse.
     */
    int page = 1;

    Context context;
    private RequestQueue queue;
    CommentAdapter adapter;

    public CommentPresenter(CmtView view, String articleId) {
        this.view = view;
        this.articleId = articleId;
        context = view.getHostActivity().getApplicationContext();
        queue = Volley.newRequestQueue(context);
    }

    public void load() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            NetworkUtil.showToast(context, R.string.common_no_net);
            view.showError();
        } else {
            view.showLoading();
            requestComments();
        }
    }

    public void requestComments() {
        // Page 1 relies on the full loading state set by load, while later pages show a footer
        // spinner; after the first page loads, page is 2 and this branch runs.
        if (page != 1) {
            view.showFooterLoading();
        }
        JsonObjectRequest request = new JsonObjectRequest( Request.Method.GET,// GET method
                        ApiUrl.commentsUrl(articleId, page), // GET url
                        new CommentResponseListener(this), // Response listener
                        new CommentErrorListener(this) // Error listener
        );
        queue.add(request);
    }

    public void openAddComment() {
        Intent intent = new Intent(view.getHostActivity(),
                AddCmtActivity.class);

        Bundle bundle = new Bundle();
        // The article id travels under the key "id" for the started screen.
        bundle.putString("id", articleId);
        intent.putExtras(bundle);
        view.getHostActivity().startActivity(intent);
    }

    public View getFooterView() {
        // Valid only after the first page has loaded, since that is when adapter is assigned.
        return adapter.getFooterView();
    }
}
