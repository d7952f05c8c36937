/*
 * Paged comment list for one article. When a network is available, onCreate sets up a RecyclerView
 * with a CommentAdapter, fires the first page request and places a banner ad. Without a network it
 * only enables the load button, and the list stays empty. loadComments requests the page held in
 * the page field as JSON and hands the result to response and error listeners. The page, total and
 * loading fields are package-visible, so the listener classes built with this activity can reach
 * them.
 */
package com.evvitec.android;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evvitec.android.adapter.CommentAdapter;
import com.evvitec.android.util.ApiUrls;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.view.SubActivity;
import com.obdabex.sdk.AdSize;
import com.obdabex.sdk.AdView;

import java.util.ArrayList;

public class CommentActivity extends SubActivity {
    String articleId;
    CommentAdapter adapter;
    private com.android.volley.RequestQueue requestQueue;
    /**
     * Page numbering starts at 1. Page 1 counts as the initial load, and loadComments skips the
     * footer update for it.
     */
    int page = 1;
    int total = 0;
    boolean isLoading = false;
    boolean isRefreshing = false;
    RecyclerView recyclerView;
    Button loadButton;
    CardView footerView;
    Animation showAnimation;
    Animation hideAnimation;

    private void setupToolbar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_comment);
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        loadButton = (Button)findViewById(R.id.button);

        FloatingActionButton addCmtButton = (FloatingActionButton)findViewById(R.id.fab);
        recyclerView.addOnScrollListener(new CommentScrollListener(this, addCmtButton));

        loadButton.setOnClickListener(new CommentLoadClickListener(this));

        addCmtButton.setOnClickListener(new CommentFabClickListener(this));
    }

    private void initAd() {
        AdView.preLoad(this, "YOUR_AD_APP_ID");
        AdView adView = new AdView(this, AdSize.Banner, "YOUR_AD_SLOT_ID");
        ((FrameLayout)findViewById(R.id.ad)).addView(adView);
    }

    /**
     * For any page after the first, the adapter's footer card is fetched once and cached. It is
     * then made unclickable and relabeled as loading while this request is pending.
     */
    final void loadComments() {
        if (page != 1) {
            if (footerView == null) {
                footerView = (CardView)adapter.getFooterView();
            }
            footerView.setClickable(false);

            Button footerButton = (Button)footerView.findViewById(R.id.footer);
            footerButton.setText(R.string.comment_loading);
        }

        String url = ApiUrls.commentsUrl(articleId, page);
        // Method 0 is GET. The URL encodes the article id and the current page, for example page 3
        // on the third request.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(0, url, new CommentResponseListener(this), new CommentErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        setupToolbar();
        initViews();

        articleId = getIntent().getExtras().getString("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // Concatenating with an empty string turns the id into a String. A missing id would become
        // the text null.
        adapter = new CommentAdapter(this, new ArrayList<>(), articleId + "");
        recyclerView.setAdapter(adapter);

        // Only the connected path requests comments and adds the ad. Offline, the load button is
        // left clickable with its load label, so its click listener can be used later.
        boolean isNetworkAlive = NetworkUtil.isConnected(this);
        if (!isNetworkAlive) {
            Toast.makeText(this, R.string.common_no_net, Toast.LENGTH_SHORT).show();
            loadButton.setClickable(true);
            loadButton.setText(R.string.comment_load);
        } else {
            loadButton.setClickable(false);
            loadComments();
            initAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
