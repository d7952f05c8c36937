/*
 * Shows a full-screen splash screen and then moves on to the main screen. With a network, it
 * queues a Volley JSON request for start data and starts a waiting thread that holds the queue and
 * the request; without a network, it starts a plain delay thread. navigateToMain is synchronized
 * and guarded by started, so however many callers reach it, the main screen opens only once for
 * each instance.
 */
package com.evvitec.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.evvitec.android.R;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.SettingsStore;

/**
 * 启动页面
 */
public class StartActivity extends Activity {

    boolean waitDone = false;
    boolean requestDone = false;
    private boolean started = false;

    /**
     * 跳转到首页面的进程
     */
    final synchronized void navigateToMain() {
        if (!this.started) {
            this.started = true;

            SettingsStore settingsStore = SettingsStore.getInstance(this);
            // A stored value of -1 means no theme has been saved yet, in which case the default
            // style is stored.
            if (settingsStore.getInt("theme", -1) == -1) {
                settingsStore.putInt("theme", R.style.AppTheme);
            }

            // 启动首页面
            startActivity(new Intent(this, MainActivity.class));
            // Finishing the splash removes it from the back stack, so pressing back on the main
            // screen does not return to it.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //设置布局
        setContentView(R.layout.activity_start);

        // 判断网络状态
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 创建一个请求队列
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            // 启动页面的数据获取类
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ApiUrl.getStartUrl(), new StartDataCallback(this), new StartErrorCallback(this));

            requestQueue.add(request);

            new StartWaitThread(this, requestQueue, request).start();

        } else {
            new SplashDelayThread(this).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SettingsStore settings = SettingsStore.getInstance(getApplicationContext());

        // Defaults are written whenever the init flag reads false, and the flag is checked on
        // every resume.
        if (!settings.getBoolean("init")) {
            settings.setDefaultPreferences();
        }
    }
}
