/*
 * Home screen that hosts a navigation drawer and switches among five list fragments in one
 * container. onCreate installs the toolbar as the action bar, wires the drawer, shows the
 * latest-news fragment and adds a banner ad. Each drawer selection creates its fragment on first
 * use and adds it once. It then hides the current fragment and shows the chosen one in the same
 * transaction, so fragments stay alive between switches. currentFragment and selectedItemId track
 * what is on screen. The back key first closes an open drawer; otherwise it needs two presses
 * within two seconds to end the process.
 */
package com.evvitec.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvitec.android.data.DataManager;
import com.evvitec.android.view.BaseActivity;
import com.obdabex.sdk.AdSize;
import com.obdabex.sdk.AdView;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private LinearLayout navigationWrapper;
    private DrawerLayout drawerLayout;
    private android.support.v7.app.ActionBar actionBar;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. The initial 0 makes
     * the first press always prompt.
     */
    private long lastBackPressed = 0;
    /**
     * Id of the drawer item now shown. Selecting the same id again only closes the drawer.
     */
    private long selectedItemId = 0;
    private Fragment currentFragment;

    private com.evvitec.android.fragment.LatestFragment latestFragment;
    private com.evvitec.android.fragment.HotCmtFragment hotCmtFragment;
    private com.evvitec.android.fragment.TopNewsFragment topNewsFragment;
    private com.evvitec.android.fragment.DayRankFragment dayRankFragment;
    private com.evvitec.android.fragment.TopicFragment topicFragment;

    private void initAd() {
        AdView.preLoad(this, "YOUR_AD_APP_ID");
        AdView adView = new AdView(this, AdSize.Banner, "YOUR_AD_SLOT_ID");
        ((FrameLayout)findViewById(R.id.ad)).addView(adView);
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        navigationWrapper = (LinearLayout)findViewById(R.id.navigation_wrapper);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        NavigationView navigationView = (NavigationView)navigationWrapper.findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);

        // syncState aligns the toggle's indicator with the drawer's current state. Registering the
        // toggle as the drawer listener keeps the two in step as the drawer moves.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.common_open_drawer, R.string.common_close_drawer);
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (selectedItemId == menuItem.getItemId()) {
            closeDrawer();
            return true;
        }

        // The transaction is begun up front. The web and setting branches return early without
        // committing it, so for them the fragments, selectedItemId and the drawer all stay as they
        // were.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        switch (menuItem.getItemId()) {
            case R.id.drawer_latest: {
                // Each branch adds its fragment only when the field is still null. After that the
                // fragment is only hidden and shown, so it is added to the container at most once.
                if (latestFragment == null) {
                    latestFragment = new com.evvitec.android.fragment.LatestFragment();
                    fragmentTransaction.add(R.id.container, latestFragment);
                }

                if (actionBar != null)
                    actionBar.setTitle(R.string.drawer_latest);

                // hide and show are recorded in the same transaction, so on commit the old
                // fragment disappears and the new one appears together.
                fragmentTransaction.hide(currentFragment).show(latestFragment);
                currentFragment = latestFragment;
                menuItem.setChecked(true);
                break;
            }

            case R.id.drawer_hot_cmt: {
                if (hotCmtFragment == null) {
                    hotCmtFragment = new com.evvitec.android.fragment.HotCmtFragment();
                    fragmentTransaction.add(R.id.container, hotCmtFragment);
                }
                if (actionBar != null)
                    actionBar.setTitle(R.string.drawer_hot_cmt);

                fragmentTransaction.hide(currentFragment).show(hotCmtFragment);
                currentFragment = hotCmtFragment;
                menuItem.setChecked(true);
                break;
            }

            case R.id.drawer_top_news: {
                if (topNewsFragment == null) {
                    topNewsFragment = new com.evvitec.android.fragment.TopNewsFragment();
                    fragmentTransaction.add(R.id.container, topNewsFragment);
                }

                if (actionBar != null)
                    actionBar.setTitle(R.string.drawer_top_news);

                fragmentTransaction.hide(currentFragment).show(topNewsFragment);
                currentFragment = topNewsFragment;
                menuItem.setChecked(true);
                break;
            }

            case R.id.drawer_day_rank: {
                if (dayRankFragment == null) {
                    dayRankFragment = new com.evvitec.android.fragment.DayRankFragment();
                    fragmentTransaction.add(R.id.container, dayRankFragment);
                }

                if (actionBar != null)
                    actionBar.setTitle(R.string.drawer_day_rank);

                fragmentTransaction.hide(currentFragment).show(dayRankFragment);
                currentFragment = dayRankFragment;
                menuItem.setChecked(true);
                break;
            }

            case R.id.drawer_topic: {
                if (topicFragment == null) {
                    topicFragment = new com.evvitec.android.fragment.TopicFragment();
                    fragmentTransaction.add(R.id.container, topicFragment);
                }

                if (actionBar != null)
                    actionBar.setTitle(R.string.drawer_topic);

                fragmentTransaction.hide(currentFragment).show(topicFragment);
                currentFragment = topicFragment;
                menuItem.setChecked(true);
                break;
            }

            case R.id.drawer_web:
                // Asks for confirmation before opening the site in a browser. The positive
                // button's listener receives this activity.
                new AlertDialog.Builder(this).setMessage("是否调用浏览器打开 NewsHub 手机版网站?")
                        .setPositiveButton("确定", new OpenWebClickListener(this))
                        .setNegativeButton("取消", null).show();
                return true;

            case R.id.drawer_setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;

            default:
                break;
        }

        // The five fragment branches and the default case all reach this point. An unknown id
        // commits an empty transaction and still becomes the selected id.
        closeDrawer();
        fragmentTransaction.commit();
        selectedItemId = menuItem.getItemId();
        return true;
    }

    public boolean isDrawerOpen() {
        // The null checks make this return false if it is called before initDrawer has run.
        return drawerLayout != null && navigationWrapper != null && drawerLayout.isDrawerOpen(navigationWrapper);
    }

    public void openDrawer() {
        // Only navigationWrapper is checked, because initDrawer sets it together with
        // drawerLayout.
        if (navigationWrapper != null)
            drawerLayout.openDrawer(navigationWrapper);
    }

    public void closeDrawer() {
        if (navigationWrapper != null)
            drawerLayout.closeDrawer(navigationWrapper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        initDrawer();

        latestFragment = new com.evvitec.android.fragment.LatestFragment();
        // replace clears whatever the container already holds. Because the latest field is now
        // non-null, the drawer's latest branch never adds this instance a second time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, latestFragment).commit();
        // Marks Latest as selected, so picking it from the drawer only closes the drawer.
        selectedItemId = R.id.drawer_latest;
        currentFragment = latestFragment;

        initAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // An open drawer uses up the back press, and that press does not count toward exiting.
            if (isDrawerOpen()) {
                closeDrawer();
                return true;
            }

            // Exit needs a second press no more than 2000 ms after the prompt. A first press at
            // 10000 ms with lastBackPressed at 0 gives 10000 > 2000, so the prompt shows and 10000
            // is stored. A press at 11500 gives 1500, falls through and exits. A press at 12500
            // gives 2500 and prompts again.
            if (System.currentTimeMillis() - lastBackPressed > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressed = System.currentTimeMillis();

                return true;
            }

            // DataManager's exit hook runs before finish and System.exit. System.exit ends the
            // whole process, not just this activity.
            DataManager dataManager = new DataManager(this);
            dataManager.onExit();

            finish();
            System.exit(0);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Here the home button opens the drawer, unlike the sub-screens, where it finishes
                // the activity.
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
