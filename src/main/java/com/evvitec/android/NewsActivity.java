/*
 * Article reader that renders news in a WebView. onCreate reads the article id, title and
 * hot-comment flag from the intent and titles the action bar. It configures the WebView with
 * JavaScript and DOM storage and attaches chrome and page clients built with this activity. When
 * online, it then requests the article JSON and places a banner ad. showImages depends on Wi-Fi or
 * a saved preference, and getThemeName maps the stored theme to light or dark. The menu offers a
 * text share and the comment list, and the WebView is paused, resumed and destroyed along with the
 * activity.
 */
package com.evvitec.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evvitec.android.util.ApiUrls;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.PreferenceUtil;
import com.evvitec.android.view.SubActivity;
import com.obdabex.sdk.AdSize;
import com.obdabex.sdk.AdView;

public class NewsActivity extends SubActivity {
    String articleId;
    Menu menu;
    /**
     * Created empty in onCreate. The share text reads its title and id, so it uses whatever this
     * Article holds at that moment.
     */
    com.evvitec.android.model.Article article;
    boolean fromHotCmt = false;
    boolean showImages = true;
    boolean isFullScreen = false;
    WebView webView;
    Button loadButton;

    private String articleTitle;
    private com.android.volley.RequestQueue requestQueue;
    private com.android.volley.toolbox.JsonObjectRequest newsRequest;
    private ViewGroup contentContainer;

    android.support.v7.app.ActionBar actionBar;

    /**
     * Lays the given view over the content and hides the WebView. hideCustomView reverses both
     * steps, so the two are meant to be called as a pair with the same view.
     */
    private void showCustomView(View view) {
        contentContainer.addView(view);
        view.bringToFront();
        webView.setVisibility(View.GONE);
    }

    private void hideCustomView(View view) {
        contentContainer.removeView(view);
        webView.setVisibility(View.VISIBLE);
    }

    private void setupActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(articleTitle);
        }
    }

    private void initViews() {
        loadButton = (Button)findViewById(R.id.newsButton);
        webView = (WebView)findViewById(R.id.webView);
        loadButton.setOnClickListener(new NewsLoadClickListener(this));
    }

    private void initAd() {
        AdView.preLoad(this, "YOUR_AD_APP_ID");
        AdView adView = new AdView(this, AdSize.Banner, "YOUR_AD_SLOT_ID");
        ((FrameLayout)findViewById(R.id.ad)).addView(adView);
    }

    final void loadNews() {
        // The request is built once and kept, so a later call queues the same request object again
        // with the same listeners.
        if (newsRequest == null) {
            String url = ApiUrls.newsUrl(articleId);
            newsRequest = new com.android.volley.toolbox.JsonObjectRequest(0, url, new NewsResponseListener(this), new NewsErrorListener(this));
        }

        requestQueue.add(newsRequest);
    }

    final String getThemeName() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(this);
        // -1 is the default when no theme is saved. Any value other than AppTheme, including -1,
        // maps to dark.
        int theme = preferenceUtil.getInt("theme", -1);
        return theme == R.style.AppTheme ? "light" : "dark";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        contentContainer = (ViewGroup)findViewById(R.id.content);

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        articleId = bundle.getString("id");
        fromHotCmt = bundle.getBoolean("isHotCmt");
        articleTitle = bundle.getString("title");
        article = new com.evvitec.android.model.Article();

        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        setupActionBar();
        initViews();

        String networkState = NetworkUtil.getNetworkType(this);
        // && binds tighter than ||, so images show on Wi-Fi or whenever the showNewsImage
        // preference is true. On mobile data with the preference false, the result is false. A
        // null network type leaves the preference to decide alone.
        showImages = networkState != null && networkState.equals("wifi") || preferenceUtil.getBoolean("showNewsImage");

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true); // enable local file system access
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new NewsChromeClient(this));
        webView.setWebViewClient(new NewsWebViewClient(this));

        boolean isNetworkAlive = NetworkUtil.isConnected(this);
        // Offline, the button shows the load-error text and stays clickable; nothing is requested
        // and no ad is added.
        if (!isNetworkAlive) {
            loadButton.setText(R.string.news_load_error);
        } else {
            loadButton.setClickable(false);
            loadNews();
            initAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news, menu);
        this.menu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView is destroyed before super.onDestroy runs.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.news_share: {
                // The shared text joins the article title with desktop and mobile page addresses
                // built from the article id.
                String content = article.getTitle() + " - [电脑版 : http://www.newshub.example/articles/" + article.getId() +
                        ".htm] - [手机版 : http://m.newshub.example/view_" + article.getId() + ".htm] - [分享自 : NewsHub]";

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "来自NewsHub的分享");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "分享"));
                break;
            }

            case R.id.news_comment: {
                Intent intent = new Intent(this, CommentActivity.class);

                Bundle bundle = new Bundle();
                // CommentActivity reads this same id key from its extras.
                bundle.putString("id", articleId);
                intent.putExtras(bundle);

                startActivity(intent);
                break;
            }

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onPause() {
        webView.onPause();
        // pauseTimers halts JavaScript timers for every WebView in the process, not just this one.
        // onResume restarts them.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }
}
