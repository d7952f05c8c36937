/*
 * Lists the comments of one article and drives the controls around that list. onCreate reads the
 * article id from the intent extras, gives the list a vertical layout and starts a
 * CommentPresenter. The presenter then calls the CmtView methods: the centre button moves through
 * loading, error, empty and hidden states, and a separate footer card handles loading further
 * pages. The click listeners on the button and the floating action button, and the scroll listener
 * holding that button, all take this activity so they can reach its fields and loadComments.
 */
package com.evvitec.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evvitec.android.R;
import com.evvitec.android.adapter.CommentAdapter;
import com.evvitec.android.presenter.CommentPresenter;
import com.evvitec.android.view.CmtView;
import com.evvitec.android.view.base.SwipeBaseActivity;
import com.obdabex.sdk.AdSize;
import com.obdabex.sdk.AdView;

/**
 * 评论页面
 */
public class CmtActivity extends SwipeBaseActivity implements CmtView {

    private RecyclerView commentList;
    /**
     * Package-private so the listeners created in bindViews can reach it.
     */
    Button loadButton;
    /**
     * Supplied by the presenter through setFooterView, or fetched in showFooterLoading; it stays
     * null until one of them runs.
     */
    private CardView footerView;

    Animation hideAnim, showAnim;

    /**
     * Loads pages of comments; loadComments and showFooterLoading both go through it.
     */
    CommentPresenter commentLoader;

    int scrolledY = 0;

    boolean fabAnimating = false;
    boolean fabHidden = false;

    /**
     * 设置actionBar
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_comment);
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // 评论列表
        commentList = findViewById(R.id.recyclerView);
        // 加载按钮
        loadButton = findViewById(R.id.button);

        FloatingActionButton floatingActionButton = findViewById(R.id.fab);
        // 当前滚动的事件
        commentList.addOnScrollListener(new FabScrollListener(this, floatingActionButton));
        // 加载评论
        loadButton.setOnClickListener(new CommentLoadClickListener(this));
        floatingActionButton.setOnClickListener(new CommentRetryClickListener(this));
    }

    /**
     * 设置广告
     */
    private void setupAd() {
        AdView.preLoad(this, "YOUR_APP_ID");
        AdView adView = new AdView(this, AdSize.Banner, "YOUR_AD_SLOT_ID");
        FrameLayout adFrame = findViewById(R.id.ad);
        adFrame.addView(adView);
    }

    /**
     * Lets the click listeners ask the presenter for another load.
     */
    final void loadComments() {
        commentLoader.load();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setAdapter(CommentAdapter adapter) {
        commentList.setAdapter(adapter);
    }

    @Override
    public void showError() {
        // Re-enables the button after a failed load so a tap can try again, whereas showEmpty
        // leaves it disabled.
        loadButton.setClickable(true);
        loadButton.setText(R.string.comment_load);
    }

    @Override
    public void showLoading() {
        // Disabled while a request runs so a second tap cannot start another load.
        loadButton.setText(R.string.list_loading);
        loadButton.setClickable(false);
    }

    @Override
    public void showEmpty() {
        loadButton.setText(R.string.comment_none);
        loadButton.setClickable(false);
    }

    @Override
    public void hideLoading() {
        // Once comments are on screen, the centre button is removed from the layout entirely.
        loadButton.setVisibility(View.GONE);
    }

    @Override
    public void hideFooterLoading() {
        // Puts the footer back into a tappable load-more state after a page arrives.
        footerView.setClickable(true);
        ((Button) footerView.findViewById(R.id.footer)).setText(R.string.common_load_more);
    }

    @Override
    public void setFooterView(View view) {
        this.footerView = (CardView) view;
    }

    @Override
    public void showFooterLoading() {
        // Avoid `footerView` to be null.
        if (footerView == null) {
            // The presenter owns the footer view, so it is asked for the view when setFooterView
            // has not been called yet.
            footerView = (CardView) commentLoader.getFooterView();
        }

        footerView.setClickable(false);
        ((Button) footerView.findViewById(R.id.footer)).setText(R.string.comment_loading);
    }

    @Override
    public void showFooterError() {
        ((Button) footerView.findViewById(R.id.footer)).setText(R.string.comment_no_more);
        // Disabled because there is nothing more to fetch.
        footerView.setClickable(false);
    }

    @Override
    public void resetList() {
        commentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);
        setupActionBar();
        bindViews();
        // Runs after setContentView, because the ad goes into a frame from the layout inflated
        // there.
        setupAd();

        // 新闻ID
        String articleId = getIntent().getExtras().getString("id");

        // 评论列表设置为垂直排版
        commentList.setLayoutManager(new LinearLayoutManager(this));

        // 评论加载类
        commentLoader = new CommentPresenter(this, articleId);
        // 开始加载用评论
        commentLoader.load();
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
            // The up arrow closes this screen.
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
