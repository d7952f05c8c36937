/*
 * Launch splash screen shown full-screen. When online, it sends a startup JSON request and starts
 * a timeout thread that holds both the queue and the request; offline, it starts a delay thread
 * instead. goToMain opens MainActivity and finishes this screen, and only its first call takes
 * effect. onResume seeds default preferences whenever the init flag reads false.
 */
package com.evvitec.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.evvitec.android.util.ApiUrls;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.PreferenceUtil;

public class StartActivity extends Activity {
    boolean hasTimedOut = false;
    boolean hasLoaded = false;
    private boolean navigated = false;

    final void goToMain() {
        // The flag makes every call after the first do nothing, so MainActivity is started only
        // once.
        if (!navigated) {
            navigated = true;
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(this);
            // A theme of -1 means none is saved yet, so the default AppTheme is stored before
            // MainActivity starts.
            if (preferenceUtil.getInt("theme", -1) == -1) {
                preferenceUtil.putInt("theme", R.style.AppTheme);
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        if (NetworkUtil.isConnected(this)) {
            com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
            com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(0, ApiUrls.startupUrl(), new StartResponseListener(this), new StartErrorListener(this));
            requestQueue.add(request);

            new StartTimeoutThread(this, requestQueue, request).start();
        } else {
            new StartDelayThread(this).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(getApplicationContext());
        if (!preferenceUtil.getBoolean("init")) {
            preferenceUtil.initDefaults();
        }
    }
}
