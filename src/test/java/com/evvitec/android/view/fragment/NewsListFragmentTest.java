/*
 * Tests MainActivity's news list against the server's article list, which served() returns and the
 * tests edit in place. It covers the first page, a refresh that adds newer articles at the top, a
 * fling or footer tap that appends older ones, and the refusals shown when offline or refreshing
 * too soon. shownTitles() lays the list out tall enough that its rows become children and reports
 * the footer row as "footer".
 */
package com.evvitec.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.R;
import com.evvitec.android.view.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsListFragmentTest extends AppTestBase {
    /**
     * This is set by startMain(), so every helper below needs it called first.
     */
    private NewsListFragment fragment;

    private void startMain() {
        // A phone's screen is in touch mode, so no row or footer button takes focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = start(MainActivity.class, null);
        fragment = (NewsListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The stand-in's articles, newest first; a test may hold one back to publish it later. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> served() throws Exception {
        // Field.get returns the server's own list, so removing or adding entries here changes what
        // it serves.
        Field articles = server.getClass().getDeclaredField("articles");
        articles.setAccessible(true);
        return (List<Map<String, Object>>) articles.get(server);
    }

    private static List<String> titlesOf(List<Map<String, Object>> articles) {
        List<String> titles = new ArrayList<>();
        // The cast assumes each article's "title" is a String.
        articles.forEach(a -> titles.add((String) a.get("title")));
        return titles;
    }

    /** The shown rows' titles ("footer" for the footer), once the list holds more than the given rows. */
    private List<String> shownTitles(int moreThan) {
        RecyclerView list = loadedList(fragment.getView(), moreThan);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A 20000-pixel-tall layout lets every loaded row, footer included, become a child before
        // the titles are read.
        list.layout(0, 0, 720, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.list_title);
            // A row without a title view is taken to be the footer.
            titles.add(title == null ? "footer" : title.getText().toString());
        }
        return titles;
    }

    private void tapFooter() {
        loadedList(fragment.getView(), 0).findViewById(R.id.footer).performClick();
    }

    /** Flings the list from where the footer row just shows, slowly enough that older items arrive while it still moves. */
    private void flingToEnd() throws Exception {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        // The list is scrolled to the item before the last one, the last being the footer row. The
        // 5-pixel nudge and a fling at 2000 then carry it to the end, and the test sleeps 500 ms
        // of real time.
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 5);
        list.fling(0, 2000);
        Thread.sleep(500);
    }

    @Test
    public void showsNewestFirstRefreshPrependsNewerAndAFlingOrTheFooterAppendsOlder() throws Exception {
        List<Map<String, Object>> served = served();
        Map<String, Object> newest = served.remove(0);
        // The oldest four are published later, so the first page leaves one older item.
        List<Map<String, Object>> oldest = new ArrayList<>(served.subList(9, served.size()));
        // Clearing the subList removes those four entries from the server's list itself. The
        // server then holds nine articles, one more than the eight-row first page.
        served.subList(9, served.size()).clear();
        startMain();
        List<String> expected = titlesOf(served.subList(0, 8));
        expected.add("footer");
        assertEquals(expected, shownTitles(8));
        ImageView image = (ImageView) loadedList(fragment.getView(), 8).getChildAt(0).findViewById(R.id.list_image);
        // The first row's image counts as loaded once it becomes a BitmapDrawable.
        assertTrue(waitFor(() -> image.getDrawable() instanceof BitmapDrawable));

        served.add(0, newest);
        fragment.onRefresh();
        assertTrue(waitFor(() -> "新增1条资讯".equals(lastToast())));
        expected.add(0, (String) newest.get("title"));
        // The list now has nine article rows: the newest on top, then the eight shown before.
        assertEquals(expected, shownTitles(9));

        flingToEnd();
        // The fling must have shown the one-item toast at some point, and the latest toast must be
        // the network-error text.
        assertTrue(waitFor(() -> ShadowToast.showedToast("成功加载1条资讯")
                && app.getString(R.string.common_net_error).equals(lastToast())));
        expected = titlesOf(served);
        expected.add("footer");
        assertEquals(expected, shownTitles(10));

        // The four held-back articles go at the end, so the footer tap appends exactly four.
        served.addAll(oldest);
        tapFooter();
        assertTrue(waitFor(() -> "成功加载4条资讯".equals(lastToast())));
        expected = titlesOf(served);
        expected.add("footer");
        assertEquals(expected, shownTitles(14));
    }

    @Test
    public void offlineLoadingAndTooSoonRefreshesAreRefused() throws Exception {
        goOffline();
        startMain();
        assertTrue(waitFor(() -> app.getString(R.string.common_no_net).equals(lastToast())));
        // Resetting makes the next assertion depend only on the toast that onRefresh shows.
        ShadowToast.reset();
        fragment.onRefresh();
        assertEquals(app.getString(R.string.common_no_net), lastToast());

        goOnline();
        drag(fragment.getView().findViewById(R.id.recyclerView));
        // The second refresh arrives while the first is still running and gets the "refreshing"
        // toast.
        fragment.onRefresh();
        fragment.onRefresh();
        assertEquals(app.getString(R.string.list_refreshing), lastToast());
        assertEquals(titlesOf(served().subList(0, 8)), shownTitles(8).subList(0, 8));
        // A third refresh right after the first completes gets the "just refreshed" toast instead.
        fragment.onRefresh();
        assertEquals(app.getString(R.string.list_just_refresh), lastToast());

        goOffline();
        ShadowToast.reset();
        tapFooter();
        assertEquals(app.getString(R.string.common_no_net), lastToast());
    }
}
