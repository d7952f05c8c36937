/*
 * Tests NewsDao against the app's storage: which saves replace an existing row, how category and
 * topic id scope loads and deletes, and how trimming keeps the newest rows. titles sorts before
 * joining, so the assertions do not depend on the order loadNews returns.
 */
package com.evvitec.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.data.model.ArticleDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NewsDaoTest extends AppTestBase {

    private static ArticleDetail item(int id, String tid, String title) {
        ArticleDetail item = new ArticleDetail();
        item.setSid(String.valueOf(id));
        item.setTopicId(tid);
        item.setTitle(title);
        return item;
    }

    /** The stored titles, sorted. */
    private static String titles(List<?> news) {
        List<String> titles = new ArrayList<>();
        for (Object item : news) {
            titles.add(((ArticleDetail) item).getTitle());
        }
        Collections.sort(titles);
        return String.join(" ", titles);
    }

    @Test
    public void savesReplaceSameIdTidAndTypeAndTopicRowsStayApart() {
        NewsDao dao = new NewsDao(app);
        dao.saveNews(NewsCategory.LATEST, Arrays.asList(item(10001, "101", "a"), item(10002, "102", "b")));
        // 10001/101 replaces a. 10002 with tid 101 differs from the stored 10002/102 and is kept
        // beside b. That gives a2 b c.
        dao.saveNews(NewsCategory.LATEST, Arrays.asList(item(10001, "101", "a2"), item(10002, "101", "c")));
        // The same ids saved under TOPIC leave the LATEST rows untouched.
        dao.saveNews(NewsCategory.TOPIC, Arrays.asList(item(10001, "101", "t1"), item(10002, "102", "t2")));
        assertEquals("a2 b c", titles(dao.loadNews(NewsCategory.LATEST, null)));
        // A topic load filters on tid, so 101 yields t1 only.
        assertEquals("t1", titles(dao.loadNews(NewsCategory.TOPIC, "101")));

        // Deleting topic 101 leaves topic 102. A null topic id then clears all of LATEST while the
        // TOPIC rows stay.
        dao.deleteNews(NewsCategory.TOPIC, "101");
        assertTrue(dao.isNewsEmpty(NewsCategory.TOPIC, "101"));
        assertFalse(dao.isNewsEmpty(NewsCategory.TOPIC, "102"));
        dao.deleteNews(NewsCategory.LATEST, null);
        assertTrue(dao.isNewsEmpty(NewsCategory.LATEST, null));
        assertEquals("t2", titles(dao.loadNews(NewsCategory.TOPIC, "102")));
    }

    @Test
    public void trimKeepsNewestTwentyOfItsCategoryAndIdsFollow() {
        NewsDao dao = new NewsDao(app);
        List<ArticleDetail> latest = new ArrayList<>();
        // Ids 10001 to 10025 give 25 rows, five more than the 20 that trimming keeps.
        for (int id = 10001; id <= 10025; id++) {
            latest.add(item(id, "101", "n" + id));
        }
        dao.saveNews(NewsCategory.LATEST, latest);
        // The first three, 10001 to 10003, are also stored under TOPIC with tid 101.
        dao.saveNews(NewsCategory.TOPIC, latest.subList(0, 3));
        assertEquals("10025", dao.getLatestId(NewsCategory.LATEST, null));
        assertEquals("10001", dao.getOldestId(NewsCategory.LATEST, null));

        dao.trimNews(NewsCategory.LATEST, null);
        // Trimming drops the five oldest, 10001 to 10005, so 10006 becomes the oldest and 20 rows
        // remain.
        assertEquals("10006", dao.getOldestId(NewsCategory.LATEST, null));
        assertEquals(20, dao.loadNews(NewsCategory.LATEST, null).size());
        dao.trimNews(NewsCategory.TOPIC, "101");
        // Topic 101 holds only three rows, fewer than 20, so trimming removes none and both ends
        // stay the same.
        assertEquals("10001", dao.getOldestId(NewsCategory.TOPIC, "101"));
        assertEquals("10003", dao.getLatestId(NewsCategory.TOPIC, "101"));
    }
}
