/*
 * Screen for posting a comment on one article. It reads the article id from the launching intent
 * and shows a freshly generated four-digit code beside an input for it. The submit button gets a
 * click listener built with this activity. A comment is sent as a GET request whose URL carries
 * both the article id and the comment text, and the result goes to separate response and error
 * listeners.
 */
package com.evvitec.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitec.android.util.ApiUrls;
import com.evvitec.android.view.SubActivity;

import java.util.Random;

public class AddCmtActivity extends SubActivity {
    String articleId;
    EditText cmtInput;
    String captchaCode;
    EditText captchaEdit;
    private com.android.volley.RequestQueue requestQueue;

    ProgressDialog progressDialog;
    boolean submitting = false;

    /**
     * Builds a string of count characters, each drawn uniformly from the ten decimal digits, so
     * count 4 yields something like 0372. A new Random is created on each call.
     */
    private String generateCode(int count) {
        String letters = "0123456789";
        StringBuilder builder = new StringBuilder();
        Random random = new Random();

        for (int i = 0; i < count; i++) {
            builder.append(letters.charAt(random.nextInt(letters.length())));
        }

        return builder.toString();
    }

    private void submitComment(String articleId, String cmt) {
        String url = ApiUrls.addCommentUrl(articleId, cmt);
        // Method 0 is Volley's GET, so the comment text travels only inside the URL built above.
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(0, url, new AddCmtResponseListener(this), new AddCmtErrorListener(this));
        requestQueue.add(request);
    }

    private void setupToolbar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_add_cmt);
        }
    }

    private void initViews() {
        cmtInput = (EditText)findViewById(R.id.cmt_input);
        captchaEdit = (EditText)findViewById(R.id.captcha_edit);

        TextView captcha = (TextView)findViewById(R.id.captcha);
        captchaCode = generateCode(4);
        captcha.setText(captchaCode);

        findViewById(R.id.submit).setOnClickListener(new AddCmtSubmitClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cmt);

        setupToolbar();
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // getExtras returns null when the intent carries no extras, and this line would then
        // throw.
        articleId = getIntent().getExtras().getString("id");
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;

        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
