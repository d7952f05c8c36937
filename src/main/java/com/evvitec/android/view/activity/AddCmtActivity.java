/*
 * Shows the screen for posting a comment on one article. onCreate reads the article id from the
 * launching intent's extras, builds a CommentSubmitter around this view and that id, and asks it
 * to show a verification code. The presenter calls back through the ArticleView methods to put the
 * code text on screen and to show or hide the progress dialog. The submit button's listener reads
 * both inputs and hands them to the same presenter.
 */
package com.evvitec.android.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitec.android.R;
import com.evvitec.android.presenter.CommentSubmitter;
import com.evvitec.android.view.ArticleView;
import com.evvitec.android.view.base.SwipeBaseActivity;

/**
 * 添加评论页面
 */
public class AddCmtActivity extends SwipeBaseActivity implements ArticleView {

    /**
     * Package-private so the submit listener can read both inputs directly.
     */
    EditText commentInput, // 评论内容
            captchaEdit; // 验证码
    /**
     * Created in onCreate and used by the submit listener on every click.
     */
    CommentSubmitter commentPoster;
    private TextView captchaText;// 验证码

    private ProgressDialog progressDialog;

    /**
     * Set up the {@link ActionBar}.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_add_cmt);
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // 评论内容
        commentInput = findViewById(R.id.cmt_input);
        // 验证码
        captchaEdit = findViewById(R.id.captcha_edit);
        // 验证码
        captchaText = findViewById(R.id.captcha);
        // 点击事件
        findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void showVerifyCode(String code) {
        captchaText.setText(code);
    }

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            // The dialog is built on first use and then reused, so repeated calls show one dialog
            // rather than stacking new ones.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("评论正在提交中…");
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guarded so a hide that comes before any show, or a second hide in a row, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_cmt);
        setupActionBar();
        bindViews();

        // 获取新闻ID
        String id = getIntent().getExtras().getString("id");

        // 创建一个评论提交类
        commentPoster = new CommentSubmitter(this, id);

        // 显示 验证码
        commentPoster.refreshVerifyCode();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The up arrow in the action bar closes this screen.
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
