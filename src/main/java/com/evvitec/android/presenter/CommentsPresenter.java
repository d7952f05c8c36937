/*
 * Loads one article's detail and shows it as HTML in the view. The constructor decides whether
 * images are shown and installs the web and chrome clients before any content arrives. load sends
 * the article request, and CommentsResponseListener renders the response with that image choice.
 */
package com.evvitec.android.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evvitec.android.data.model.ArticleHtml;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.SettingsStore;
import com.evvitec.android.view.HtmlVideoView;

public class CommentsPresenter {
    private RequestQueue queue;

    Activity activity;
    Context context;
    HtmlVideoView view;

    String articleId;
    private JsonObjectRequest request;

    ArticleHtml article;
    /**
     * Chooses the source of the comment count: the article response when true, the local news
     * store otherwise.
     */
    boolean fromHotCmt;
    boolean showImages = true;
    boolean pageLoaded = false;

    public CommentsPresenter(HtmlVideoView view, String articleId, boolean fromHotCmt) {
        this.view = view;
        this.articleId = articleId;
        this.fromHotCmt = fromHotCmt;

        this.activity = view.getHostActivity();
        this.context = activity.getApplicationContext();
        this.article = new ArticleHtml();

        queue = Volley.newRequestQueue(context);
        String networkType = NetworkUtil.getNetworkType(context);
        SettingsStore settings = SettingsStore.getInstance(context);

        // Images are on over a "wifi" connection or when the showNewsImage setting is on; on any
        // other network with the setting off, they are hidden.
        this.showImages = networkType.equals("wifi")
                || settings.getBoolean("showNewsImage");

        // The clients are set here, so they are in place before load can lead to showHtml.
        view.setWebClients(new ArticleWebViewClient(this),
                new ArticleChromeClient(this));
    }

    /**
     * A new request on every call: Volley drops the error listener of a finished request.
     */
    public void load() {
        request = new JsonObjectRequest(Request.Method.GET,// GET method
                ApiUrl.articleUrl(articleId), // GET url
                new CommentsResponseListener(this), // Response listener
                new ArticleErrorListener(this) // Error listener
        );
        queue.add(request);
    }
}
