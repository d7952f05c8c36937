/*
 * Opens each list reached from MainActivity's drawer, checks the rows served by the test server,
 * changes the server's data, and checks that a refresh or a footer tap shows the change. open()
 * starts MainActivity, selects a drawer item and returns the first fragment of the wanted type
 * once it has a view. publish() inserts a new article at the front of the server's private list by
 * reflection. tap() clicks a row and returns the intent for NewsActivity. tap() reads `main`,
 * which only open() sets, so every test calls open() first.
 */
package com.evvitec.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.R;
import com.evvitec.android.data.HotCommentDao;
import com.evvitec.android.data.TopicDao;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.view.activity.MainActivity;
import com.evvitec.android.view.activity.NewsActivity;
import com.evvitec.stubs.NewsApiServer;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;

/** The lists reached from MainActivity's drawer: hot comments, top news, day rankings, topics. */
public class DrawerListFragmentsTest extends AppTestBase {

    private MainActivity main;

    /**
     * Each call starts a new MainActivity with a null intent and replaces `main`.
     */
    private <T extends Fragment> T open(int drawerItem, Class<T> type) {
        main = start(MainActivity.class, null);
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation);
        main.onNavigationItemSelected(navigation.getMenu().findItem(drawerItem));
        List<T> found = new ArrayList<>();
        // A pass that finds nothing leaves `found` empty, so it holds only the matches of the one
        // pass that succeeds. A fragment whose view is still null is skipped because callers use
        // getView() at once.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        // If no such fragment ever appears, `found` stays empty and get(0) throws, which fails the
        // test.
        return found.get(0);
    }

    /** The text of the view with this id in each row, in list order. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a view of this id, such as a footer row, are skipped. The result can
            // therefore be shorter than the child count.
            View cell = list.getChildAt(i).findViewById(id);
            if (cell != null) {
                texts.add(((TextView) cell).getText().toString());
            }
        }
        return texts;
    }

    private static String get(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter only matches the start of the input, so next() returns the whole
            // body as one token. An empty body makes next() throw.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The site publishes a new article (a copy of 10001 with other numbers). */
    @SuppressWarnings("unchecked")
    private void publish(long sid, String topic, long score) throws Exception {
        // `articles` is private in NewsApiServer, so it is read through reflection. Field.get
        // returns the list object itself, so the edits below change what the server serves.
        Field field = NewsApiServer.class.getDeclaredField("articles");
        field.setAccessible(true);
        List<Map<String, Object>> articles = (List<Map<String, Object>>) field.get(server);
        // This holds the server's monitor while the list changes, but it only excludes code that
        // synchronizes on the same object.
        synchronized (server) {
            // The last entry is cloned as a shallow HashMap copy, so every field not overwritten
            // below is shared with it. The cast assumes the entries are HashMaps.
            Map<String, Object> copy = (Map<String, Object>) ((HashMap<String, Object>) articles.get(articles.size() - 1)).clone();
            copy.put("sid", sid);
            copy.put("topic", topic);
            copy.put("title", "新文章" + sid);
            // All three counters get the same score, so one number places the article in every
            // ranking. For example, 9000 puts it first for supports and views.
            for (String key : new String[] {"hot", "support", "views"}) {
                copy.put(key, score);
            }
            // Index 0 puts it at the front of the list.
            articles.add(0, copy);
        }
    }

    private Intent tap(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // getNextStartedActivity gives null if the click started nothing, and then getComponent()
        // throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void hotCommentsShowServedOrderRefreshAndOpenTheArticle() throws Exception {
        HotCmtFragment fragment = open(R.id.drawer_hot_cmt, HotCmtFragment.class);
        RecyclerView list = loadedList(fragment.getView(), 0);
        assertEquals(Arrays.asList("希望早日普及到基层。", "终于等到了！", "夜景确实不错。", "新界面好看多了。"),
                column(list, R.id.comment).subList(0, 4));
        assertEquals("医生  评论于  人工智能辅助诊断获批上市", column(list, R.id.info).get(0));
        assertEquals("匿名网友  评论于  操作系统大版本更新今日推送", column(list, R.id.info).get(6));

        get(ApiUrl.getCommentUrl("10001", "刚发的评论"));
        fragment.onRefresh();
        // The refreshed list must go past nine rows. The new comment lands in the tenth row, index
        // 9, and the database then holds ten hot comments.
        list = loadedList(fragment.getView(), 9);
        assertEquals("刚发的评论", column(list, R.id.comment).get(9));
        assertEquals(10, new HotCommentDao(app).loadHotComments().size());

        Intent next = tap(list, 0);
        assertEquals("10009", next.getStringExtra("id"));
        // The default passed is false, so this passes only if the extra was actually set to true.
        assertTrue(next.getBooleanExtra("isHotCmt", false));
    }

    @Test
    public void topNewsShowsRankingRefreshesAndOpensTheArticle() throws Exception {
        TopNewsFragment fragment = open(R.id.drawer_top_news, TopNewsFragment.class);
        RecyclerView list = loadedList(fragment.getView(), 0);
        // The hot scores appear in descending order, from 700 down to 210.
        assertEquals(Arrays.asList("热度:700", "热度:610", "热度:520", "热度:460", "热度:410", "热度:380",
                "热度:340", "热度:330", "热度:300", "热度:210"), column(list, R.id.hot));
        assertEquals(Arrays.asList("1", "操作系统大版本更新今日推送"), texts(list.getChildAt(0)).subList(0, 2));

        // A score of 999 is above the previous top of 700, so after the refresh the new article
        // heads the list.
        publish(10015, "101", 999);
        fragment.onRefresh();
        List<String> want = Arrays.asList("新文章10015", "操作系统大版本更新今日推送");
        // The check polls because the refreshed rows arrive later. The wanted order is the new
        // article first, then the former top one.
        assertTrue(waitFor(() -> want.equals(column(loadedList(fragment.getView(), 0), R.id.title).subList(0, 2))));

        // Row 1 is now the former top article, 10014. The default true means assertFalse passes
        // only if isHotCmt was set to false.
        Intent next = tap(loadedList(fragment.getView(), 0), 1);
        assertEquals("10014", next.getStringExtra("id"));
        assertFalse(next.getBooleanExtra("isHotCmt", true));
    }

    @Test
    public void dayRankingsHaveThreeTabsEachLoadingAndRefreshingItsChannel() throws Exception {
        DayFragment day = open(R.id.drawer_day_rank, DayFragment.class);
        assertEquals(Arrays.asList("评论最多", "支持最多", "浏览最多"), texts(day.getView().findViewById(R.id.day_tab)));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) day.getView().findViewById(R.id.day_pager)).getAdapter();
        // These are the top three list_eye values per tab, in tab order: comments, supports and
        // views.
        List<List<String>> expected = Arrays.asList(Arrays.asList("6", "2", "1"), Arrays.asList("48", "40", "35"),
                Arrays.asList("6100", "5200", "4100"));
        for (int i = 0; i < 3; i++) {
            assertEquals(expected.get(i), column(loadedList(pages.getItem(i).getView(), 0), R.id.list_eye).subList(0, 3));
        }

        // Score 9000 tops supports and views. The three comments make it 3 in the comments tab,
        // which puts it second behind 6.
        publish(10015, "101", 9000);
        for (int i = 0; i < 3; i++) {
            get(ApiUrl.getCommentUrl("10015", "评论" + i));
        }
        expected = Arrays.asList(Arrays.asList("6", "3", "2"), Arrays.asList("9000", "48", "40"),
                Arrays.asList("9000", "6100", "5200"));
        for (int i = 0; i < 3; i++) {
            DayRankFragment page = (DayRankFragment) pages.getItem(i);
            page.onRefresh();
            List<String> want = expected.get(i);
            assertTrue(waitFor(() -> want.equals(column(loadedList(page.getView(), 0), R.id.list_eye).subList(0, 3))));
        }
        // The supports tab is index 1, so its first title is the published article.
        assertEquals("新文章10015", column(loadedList(pages.getItem(1).getView(), 0), R.id.list_title).get(0));
    }

    @Test
    public void topicTabsLoadTheirOwnArticlesRefreshNewerAndLoadOlder() throws Exception {
        // Both articles go into topic 101 before the topics are fetched and saved. This lets
        // TopicFragment build its tabs from the saved topics.
        publish(10015, "101", 1);
        publish(10017, "101", 1);
        new TopicDao(app).saveTopics(JsonParser.parseNameValueList(new JSONObject(get(ApiUrl.getStartUrl()))));
        TopicFragment topics = open(R.id.drawer_topic, TopicFragment.class);
        // The pager gets its adapter later, so the test waits before reading the tabs.
        waitFor(() -> topics.pager.getAdapter() != null);
        assertEquals(Arrays.asList("科技前沿", "移动数码"), texts(topics.tabLayout));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) topics.pager.getAdapter();

        // The second tab lists seven articles, and neither published article is among them.
        RecyclerView even = loadedList(pages.getItem(1).getView(), 0);
        assertEquals(Arrays.asList("操作系统大版本更新今日推送", "旗舰手机影像评测出炉", "手机厂商公布快充新标准", "无线耳机降噪横评",
                "智能手表新增血氧监测", "平板电脑出货量同比增长", "新款折叠屏手机开启预售"), column(even, R.id.list_title));

        TopicNewsFragment page = (TopicNewsFragment) pages.getItem(0);
        RecyclerView odd = loadedList(page.getView(), 0);
        List<String> titles = column(odd, R.id.list_title);
        // The first tab shows eight rows, with 10017 before 10015 because publish() puts each new
        // article in front.
        assertEquals(8, titles.size());
        assertEquals(Arrays.asList("新文章10017", "新文章10015", "超导材料研究取得新进展"), titles.subList(0, 3));
        assertEquals("开源数据库发布 5.0 版本", titles.get(7));

        // The footer tap loads one older article, taking the list to nine rows, and the toast
        // reports one loaded.
        odd.findViewById(R.id.footer).performClick();
        titles = column(loadedList(page.getView(), 9), R.id.list_title);
        assertEquals(9, titles.size());
        assertEquals("国产量子计算机完成新一轮测试", titles.get(8));
        assertEquals("成功加载1条资讯", lastToast());

        // After 10019 is published, a refresh prepends it and the list grows to ten rows.
        publish(10019, "101", 1);
        page.onRefresh();
        titles = column(loadedList(page.getView(), 10), R.id.list_title);
        assertEquals(Arrays.asList("新文章10019", "新文章10017"), titles.subList(0, 2));
        assertEquals(10, titles.size());
        assertEquals("新增1条资讯", lastToast());
    }

    @Test
    public void topicOpenedOfflineIgnoresADragOnItsEmptyListAndLoadsOlderOnceFilled() throws Exception {
        publish(10015, "101", 1);
        publish(10017, "101", 1);
        new TopicDao(app).saveTopics(JsonParser.parseNameValueList(new JSONObject(get(ApiUrl.getStartUrl()))));
        goOffline();
        TopicFragment topics = open(R.id.drawer_topic, TopicFragment.class);
        waitFor(() -> topics.pager.getAdapter() != null);
        // One second of looper time lets the offline load finish and show its no-network toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TopicNewsFragment page = (TopicNewsFragment) ((FragmentPagerAdapter) topics.pager.getAdapter()).getItem(0);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        assertEquals(app.getString(R.string.common_no_net), lastToast());
        // No adapter was set, because nothing was loaded offline.
        assertNull(list.getAdapter());

        goOnline();
        // Dragging the empty list back online starts no load. The refresh that follows fills the
        // list, and only then does a drag load one older article, making nine rows.
        drag(list);
        assertFalse(page.presenter.isLoading());
        page.onRefresh();
        drag(loadedList(page.getView(), 0));
        assertTrue(waitFor(() -> "成功加载1条资讯".equals(lastToast())));
        assertEquals(9, column(loadedList(page.getView(), 9), R.id.list_title).size());
    }
}
