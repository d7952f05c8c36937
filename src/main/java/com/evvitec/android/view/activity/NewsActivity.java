/*
 * Shows one news article as HTML in a WebView, with share and comment actions in the options menu.
 * onCreate reads the title, id and a hot-comment flag from the intent extras and configures the
 * WebView. When the network is available, it asks a CommentsPresenter to load the article and
 * places the ad. The presenter drives the screen through HtmlVideoView: it installs the web
 * clients, hands over the HTML, toggles the action bar, reports errors and sets the comment menu
 * item, whose state is kept in fields until the menu exists. Full-screen video views are laid over
 * the page in the content container, with the WebView hidden meanwhile.
 */
package com.evvitec.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evvitec.android.R;
import com.evvitec.android.presenter.ArticleChromeClient;
import com.evvitec.android.presenter.ArticleWebViewClient;
import com.evvitec.android.presenter.CommentsPresenter;
import com.evvitec.android.util.JavaScriptInterface;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.view.HtmlVideoView;
import com.evvitec.android.view.base.SwipeBaseActivity;
import com.obdabex.sdk.AdSize;
import com.obdabex.sdk.AdView;

/**
 * 新闻详情
 */
public class NewsActivity extends SwipeBaseActivity implements HtmlVideoView {

    /**
     * Package-private so the load button's listener can reach it.
     */
    CommentsPresenter newsLoader;
    Button loadButton;
    private WebView webView;
    private Menu optionsMenu;
    /**
     * The last title and enabled state given to setCommentItem; a non-null title tells
     * onCreateOptionsMenu there is state to apply.
     */
    private String commentMsg;
    private boolean commentEnabled;

    private ActionBar actionBar;
    /**
     * The title from the intent, used for the action bar and the share text.
     */
    private String title;
    private String newsId;
    /**
     * The layout root that full-screen video views are added to and removed from.
     */
    private ViewGroup contentContainer;

    /**
     * Set up the {@link ActionBar}.
     */
    private void setupActionBar() {
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        loadButton = findViewById(R.id.newsButton);
        // 准备好wevView用来介入并显示html
        webView = findViewById(R.id.webView);
        loadButton.setOnClickListener(new NewsLoadClickListener(this));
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

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setWebClients(ArticleWebViewClient webViewClient, ArticleChromeClient webChromeClient) {
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(webChromeClient);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void showHtml(String html) {
        // The load button is replaced by the page as soon as the HTML arrives.
        loadButton.setVisibility(View.GONE);
        // Scripts in the page reach the JavaScriptInterface object under the name listener. The
        // HTML is loaded as UTF-8 with no base URL.
        webView.setVisibility(View.VISIBLE);
        // 加载js处理
        webView.addJavascriptInterface(new JavaScriptInterface(this), "listener");
        // 加载 html本文
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public void showActionBar(boolean show) {
        // Does nothing when the activity has no action bar.
        if (actionBar != null) {
            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void setCommentItem(boolean enabled, String title) {
        // The article can arrive before the first frame builds the menu: onCreateOptionsMenu
        // applies the kept state then.
        commentMsg = title;
        commentEnabled = enabled;
        if (optionsMenu == null) {
            return;
        }
        // The title and enabled state are applied on every call, so a later call overwrites an
        // earlier one.
        MenuItem commentItem = optionsMenu.findItem(R.id.news_comment);
        commentItem.setTitle(title);
        commentItem.setEnabled(enabled);
    }

    @Override
    public void showLoadError() {
        // Re-enables the button that onCreate disabled before loading.
        loadButton.setText(R.string.news_load_error);
        loadButton.setClickable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // for the full screen play
        contentContainer = findViewById(R.id.content);

        Bundle extras = getIntent().getExtras();

        // The extras must be present; both the title and the id come from them, and the id is used
        // later for sharing and comments.
        title = extras.getString("title");
        newsId = extras.getString("id");

        setupActionBar();
        bindViews();

        // Zoom and file access are turned off; DOM storage and JavaScript are turned on for the
        // article page.
        WebSettings settings = webView.getSettings();

        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);

        // 支持javascript
        settings.setJavaScriptEnabled(true);

        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);

        // 隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false);

        // Built before the network check, so the presenter exists on both branches.
        newsLoader = new CommentsPresenter(this, newsId, extras.getBoolean("isHotCmt"));
        // 判断网络连接状态
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            // When offline, only the error text is set: the button keeps its default clickable
            // state, and neither the load nor the ad runs.
            loadButton.setText(R.string.news_load_error);
        } else {
            // Disabled until the presenter reports a failure through showLoadError.
            loadButton.setClickable(false);
            newsLoader.load();
            setupAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news, menu);

        this.optionsMenu = menu;
        // Replays the state that setCommentItem stored while the menu was still missing.
        if (commentMsg != null) {
            setCommentItem(commentEnabled, commentMsg);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // The page is stopped and destroyed before the superclass tears the activity down.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onHideHtmlVideoView(View v) {
        // Undoes onShowHtmlVideoView: the video view leaves the container and the page is shown
        // again.
        contentContainer.removeView(v);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.news_share:
                // The shared text joins the article title with two article links built from
                // newsId, and the chooser lets the user pick the target app.
                Intent i = new Intent(Intent.ACTION_SEND);

                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "来自NewsPortal的分享");
                i.putExtra(Intent.EXTRA_TEXT, title + " - 【电脑版 : http://www.news-portal.example/articles/" + newsId + ".htm】 - 【手机版 : http://m.news-portal.example/view_" + newsId + ".htm】 - 【分享自 : NewsPortal】");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(Intent.createChooser(i, "分享"));
                break;
            case R.id.news_comment:
                // Opens the comment list for this article, passing the id under the key that
                // CmtActivity reads.
                Intent intent = new Intent(this, CmtActivity.class);
                Bundle data = new Bundle();
                data.putString("id", newsId);
                intent.putExtras(data);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onPause() {
        // pauseTimers acts on every WebView in the process, not just this one. onResume undoes
        // both calls after the superclass has run.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onShowHtmlVideoView(View v) {
        // The video view is placed on top, and the page stays hidden until onHideHtmlVideoView.
        contentContainer.addView(v);
        v.bringToFront();
        webView.setVisibility(View.GONE);
    }
}
