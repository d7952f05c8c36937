/*
 * Viewer for one image whose URL comes from the launching intent. onCreate loads the image right
 * away through Volley as an ARGB_8888 bitmap, with separate response and error listeners. The load
 * button is disabled while the request runs. The options menu is kept in a field so showMenuItems
 * can reveal its items later. The save item writes the bitmap field to storage through FileUtil
 * and reports the outcome in a toast.
 */
package com.evvitec.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvitec.android.util.FileUtil;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.view.SubActivity;

public class ImageActivity extends SubActivity {
    Button loadButton;
    ImageView imageView;
    Bitmap bitmap;

    private com.android.volley.RequestQueue requestQueue;
    private String imageUrl;
    private Menu menu;

    private void initViews() {
        imageView = (ImageView)findViewById(R.id.image);
        loadButton = (Button)findViewById(R.id.button);
        loadButton.setOnClickListener(new ImageLoadClickListener(this));
    }

    private void setupToolbar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_image);
        }
    }

    final void loadImage() {
        if (!NetworkUtil.isConnected(this)) {
            Toast.makeText(this, R.string.common_no_net, Toast.LENGTH_SHORT).show();
        }

        // While a request is pending, the button is relabeled and made unclickable.
        loadButton.setText(R.string.image_loading);
        loadButton.setClickable(false);

        // A max width and height of 0 tell Volley to decode the image at its full size.
        com.android.volley.toolbox.ImageRequest request = new com.android.volley.toolbox.ImageRequest(imageUrl, new ImageResponseListener(this), 0, 0, null,
                Bitmap.Config.ARGB_8888, new ImageErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Makes every item of the stored menu visible. It depends on onCreateOptionsMenu having run,
     * since that is where menu is assigned.
     */
    public void showMenuItems() {
        for (int i = 0; i < menu.size(); i++)
            menu.getItem(i).setVisible(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        setupToolbar();
        initViews();

        imageUrl = getIntent().getStringExtra("url");
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        loadImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.image_save:
                FileUtil fileUtil = FileUtil.getInstance(this);
                // Saves whatever the bitmap field holds at this moment. The toast that follows
                // depends on the boolean that saveBitmap returns.
                if (fileUtil.saveBitmap(bitmap)) {
                    Toast.makeText(this, "图片保存在 存储器/NewsHub 文件夹中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
