/*
 * Checks NewsListAdapter row order across appends and prepends, with and without a footer, reading
 * each row through getItemViewType and getItemId.
 */
package com.evvitec.android.adapter;

import static org.junit.Assert.assertEquals;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.data.model.ArticleDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NewsListAdapterTest extends AppTestBase {

    /**
     * Each item carries only an sid; every other field stays unset.
     */
    private static List<ArticleDetail> items(int... ids) {
        List<ArticleDetail> items = new ArrayList<>();
        for (int id : ids) {
            ArticleDetail item = new ArticleDetail();
            item.setSid(String.valueOf(id));
            items.add(item);
        }
        return items;
    }

    /** Each row's id, or F for a footer. */
    private static String rows(NewsListAdapter adapter) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 1 marks the footer. Other rows print getItemId, so items 5 and 4 with a
            // footer read "5 4 F".
            rows.append(adapter.getItemViewType(i) == 1 ? "F" : String.valueOf(adapter.getItemId(i))).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void footerStaysLastWhenAppendingAndPrepending() {
        // true as the third argument adds a footer row after the items.
        NewsListAdapter adapter = new NewsListAdapter(app, items(5, 4), true);
        assertEquals("5 4 F", rows(adapter));
        adapter.appendNews(items(3, 2));
        assertEquals("5 4 3 2 F", rows(adapter));
        // The prepended item goes first, and the footer stays after the items appended earlier.
        adapter.prependNews(items(6));
        assertEquals("6 5 4 3 2 F", rows(adapter));

        // With false no footer row appears, even after an append.
        NewsListAdapter plain = new NewsListAdapter(app, items(5), false);
        plain.appendNews(items(4));
        assertEquals("5 4", rows(plain));
    }
}
