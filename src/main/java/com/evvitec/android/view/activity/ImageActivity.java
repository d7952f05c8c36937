/*
 * Shows one image full screen, taking its URL from the launching intent. onCreate hands the URL to
 * an ImagePresenter, which reports back through the PhotoView methods. The centre button shows
 * loading text while a fetch runs and becomes a tappable retry after a failure, and showPhoto
 * swaps the button for the image. The options menu items are made visible only once the image is
 * shown. Because either the image or the menu can come first, both showPhoto and
 * onCreateOptionsMenu call showMenuItems.
 */
package com.evvitec.android.view.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evvitec.android.R;
import com.evvitec.android.presenter.ImagePresenter;
import com.evvitec.android.view.PhotoView;
import com.evvitec.android.view.base.SwipeBaseActivity;

/**
 * 图片全屏显示页面
 */
public class ImageActivity extends SwipeBaseActivity implements PhotoView {

    private ImageView imageView;
    private Button actionButton;
    /**
     * Package-private so the retry listener can reach it; the menu's save action also goes through
     * it.
     */
    ImagePresenter imageLoader;
    // 菜单
    private Menu menu;

    /**
     * 绑定视图
     */
    private void bindViews() {
        imageView = findViewById(R.id.image);
        actionButton = findViewById(R.id.button);
        actionButton.setOnClickListener(new ImageRetryClickListener(this));
    }

    /**
     * Set up the {@link ActionBar}
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_image);
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void showPhoto(Bitmap bm) {
        actionButton.setVisibility(View.GONE);
        imageView.setImageBitmap(bm);
        imageView.setVisibility(View.VISIBLE);
        showMenuItems();
    }

    @Override
    public void showLoading() {
        actionButton.setText(R.string.image_loading);
        actionButton.setClickable(false);
    }

    @Override
    public void hideLoading() {
        // Sets the error text and makes the button tappable again, so the retry listener set in
        // bindViews can start another load.
        actionButton.setText(R.string.image_load_error);
        actionButton.setClickable(true);
    }

    public void showMenuItems() {
        // The image can arrive before the first frame builds the menu: onCreateOptionsMenu shows
        // the items then.
        if (menu == null) {
            return;
        }
        // Every item in the inflated menu is set visible, and nothing in this class hides them
        // again.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);
        setupActionBar();
        bindViews();

        // 读取传递过来的参数
        String url = getIntent().getStringExtra("url");
        // 创建一个图片展示类
        imageLoader = new ImagePresenter(this, url);

        imageLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image, menu);
        this.menu = menu;
        // A visible image means showPhoto already ran while the menu was still null, so the items
        // are shown here instead.
        if (imageView.getVisibility() == View.VISIBLE) {
            showMenuItems();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the handled cases need not set it; only the default case asks the
        // superclass.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.image_save:
                // Saving is handed to the presenter.
                imageLoader.saveImage();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
