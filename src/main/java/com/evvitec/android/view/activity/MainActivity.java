/*
 * Hosts the app's main sections in one container and switches between them from a navigation
 * drawer. onCreate installs the toolbar as the action bar, wires the drawer, and places the
 * latest-news list as the first section, recording it as both the current fragment and the checked
 * menu id. Each later drawer choice creates its section fragment on first use and adds it. It then
 * hides the current section and shows the chosen one in a single transaction, so sections already
 * built keep their state. The back key closes an open drawer first; otherwise two presses within
 * two seconds are needed to exit.
 */
package com.evvitec.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.view.base.BaseActivity;
import com.evvitec.android.view.fragment.DayFragment;
import com.evvitec.android.view.fragment.HotCmtFragment;
import com.evvitec.android.view.fragment.NewsListFragment;
import com.evvitec.android.view.fragment.TopNewsFragment;
import com.evvitec.android.view.fragment.TopicFragment;
import com.obdabex.sdk.AdSize;
import com.obdabex.sdk.AdView;

/**
 * 程序首页面，各个标签的入口
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    // 最新资讯
    private NewsListFragment latestFragment;
    // 热门评论
    private HotCmtFragment hotCmtFragment;
    /**
     * The top-news section, created on its first selection like the other sections.
     */
    private TopNewsFragment topNewsFragment;
    // 专题
    private TopicFragment topicFragment;
    // 日排行
    private DayFragment dayRankFragment;
    // 当前Fragment
    private Fragment currentFragment;

    /**
     * The drawer panel; opening, closing and the open check all target it.
     */
    private LinearLayout navigationWrapper;
    private DrawerLayout drawerLayout;
    /**
     * Kept so section switches can retitle the bar; it is null when there is no action bar, and
     * every use checks for that.
     */
    private ActionBar actionBar;

    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only shows
     * the hint.
     */
    private long lastBackPressTime = 0L;// 上次按返回键的时间
    /**
     * Id of the section now on screen; a tapped item is compared with it, so choosing the current
     * section only closes the drawer. It holds int item ids widened to long.
     */
    private long checkedMenuId = 0L;// 选中的滑动菜单

    /**
     * 设置菜单广告
     */
    private void setupAd() {
        AdView.preLoad(this, "YOUR_APP_ID");
        AdView adView = new AdView(this, AdSize.Banner, "YOUR_AD_SLOT_ID");
        FrameLayout adFrame = findViewById(R.id.ad);
        adFrame.addView(adView);
    }

    /**
     * 设置滑动菜单
     */
    private void setupDrawer() {
        // 主布局
        drawerLayout = findViewById(R.id.drawer_layout);
        // 菜单顶层view
        navigationWrapper = findViewById(R.id.navigation_wrapper);
        // 加载阴影
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // 菜单点击事件
        ((NavigationView) navigationWrapper.findViewById(R.id.navigation)).setNavigationItemSelectedListener(this);

        // 适配器
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.common_open_drawer, R.string.common_close_drawer);
        // Matches the toggle's indicator to the drawer's current state before the toggle starts
        // listening for drawer events.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * 获取滑动菜单是否开启
     */
    public boolean isDrawerOpen() {
        // Returns false before setupDrawer has run, while both views are still null.
        return drawerLayout != null && navigationWrapper != null && drawerLayout.isDrawerOpen(navigationWrapper);
    }

    /**
     * 菜单Item被选中时的动作
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // 防止跳转到自己
        if (this.checkedMenuId == menuItem.getItemId()) {
            // No transaction is started, so the current section stays as it is.
            this.closeDrawer();

            return true;
        }

        // One transaction collects the add, hide and show for the chosen section, and it is
        // committed after the switch.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 获取菜单列表
        switch (menuItem.getItemId()) {
            case R.id.drawer_latest:
                // Built and added only the first time; later choices just show the existing
                // instance.
                if (latestFragment == null) {
                    latestFragment = new NewsListFragment();
                    transaction.add(R.id.container, latestFragment);
                }
                if (actionBar != null) {
                    actionBar.setTitle(R.string.drawer_latest);
                }
                // Relies on currentFragment, which onCreate sets, being non-null here.
                transaction.hide(currentFragment);
                transaction.show(latestFragment);
                currentFragment = latestFragment;
                menuItem.setChecked(true);
                break;
            case R.id.drawer_hot_cmt:
                if (hotCmtFragment == null) {
                    hotCmtFragment = new HotCmtFragment();
                    transaction.add(R.id.container, hotCmtFragment);
                }
                if (actionBar != null) {
                    actionBar.setTitle(R.string.drawer_hot_cmt);
                }
                transaction.hide(currentFragment);
                transaction.show(hotCmtFragment);
                currentFragment = hotCmtFragment;
                menuItem.setChecked(true);
                break;
            case R.id.drawer_top_news:
                if (topNewsFragment == null) {
                    topNewsFragment = new TopNewsFragment();
                    transaction.add(R.id.container, topNewsFragment);
                }
                if (actionBar != null) {
                    actionBar.setTitle(R.string.drawer_top_news);
                }
                transaction.hide(currentFragment);
                transaction.show(topNewsFragment);
                currentFragment = topNewsFragment;
                menuItem.setChecked(true);
                break;
            case R.id.drawer_day_rank:
                if (dayRankFragment == null) {
                    dayRankFragment = new DayFragment();
                    transaction.add(R.id.container, dayRankFragment);
                }
                if (actionBar != null) {
                    actionBar.setTitle(R.string.drawer_day_rank);
                }
                transaction.hide(currentFragment);
                transaction.show(dayRankFragment);
                currentFragment = dayRankFragment;
                menuItem.setChecked(true);
                break;
            case R.id.drawer_topic:
                if (topicFragment == null) {
                    topicFragment = new TopicFragment();
                    transaction.add(R.id.container, topicFragment);
                }
                if (actionBar != null) {
                    actionBar.setTitle(R.string.drawer_topic);
                }
                transaction.hide(currentFragment);
                transaction.show(topicFragment);
                currentFragment = topicFragment;
                menuItem.setChecked(true);
                break;
            case R.id.drawer_web:
                // Asks for confirmation before opening the browser; the positive button's listener
                // receives this activity. Returning here skips the drawer close and the commit,
                // and leaves the checked id and current section unchanged.
                new AlertDialog.Builder(this).setMessage("是否调用浏览器打开 NewsPortal 手机版网站?").setPositiveButton("确定", new ShareDialogListener(MainActivity.this)).setNegativeButton("取消", null).show();
                return true;
            case R.id.drawer_setting:
                // Opens settings as a separate screen; like the web item, it leaves the drawer and
                // the checked section as they are.
                startActivity(new Intent(this, SettingActivity.class));
                return true;
        }

        this.closeDrawer();
        // On the section paths the drawer starts closing, the switch is committed, and the chosen
        // id becomes the one that later taps are compared against.
        transaction.commit();
        this.checkedMenuId = menuItem.getItemId();
        return true;
    }

    /**
     * 打开菜单
     */
    public void openDrawer() {
        // Does nothing when setupDrawer has not run.
        if (navigationWrapper != null) {
            drawerLayout.openDrawer(navigationWrapper);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeDrawer() {
        if (navigationWrapper != null) {
            drawerLayout.closeDrawer(navigationWrapper);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局文件
        setContentView(R.layout.activity_main);

        // 设置 ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 设置菜单
        setupDrawer();

        // 加载 最新文章 列表
        latestFragment = new NewsListFragment();
        // Uses replace here, which clears whatever the container held; later switches add, hide
        // and show on top of this first section.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, latestFragment).commit();
        // Marks the first section as checked, so tapping it in the drawer only closes the drawer.
        checkedMenuId = R.id.drawer_latest;
        currentFragment = latestFragment;

        // 设置广告
        setupAd();
    }

    /**
     * 重写 OnkeyDown 事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 菜单已打开则直接关闭
            if (isDrawerOpen()) {
                closeDrawer();
                return result;
            }

            // 短时间内点击两次返回键则退出
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                // Example: a press at time t shows this hint and stores t. A second press at
                // t+1500 ms falls inside the 2000 ms window and exits, while one at t+2500 ms
                // shows the hint again.
                NetworkUtil.showToast(getApplicationContext(), "再按一次退出程序");

                lastBackPressTime = System.currentTimeMillis();
                return result;
            } else {
                // 直接退出
                finish();
                // The activity is finished and then the process is ended outright.
                System.exit(0);
            }
        }

        // Keys other than back get the default handling.
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // On this screen the home button opens the drawer instead of closing the screen.
                openDrawer();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
