/*
 * Drives the comment screen and the comment form under Robolectric against the test server from
 * AppTestBase. Every check on server state reads the text that the server now holds for an
 * article's comments. The tests cover paging with a footer row, one vote per comment, replies, the
 * empty and offline states, the captcha-checked form, and CommentAdapter keeping its footer last.
 * Asynchronous results are awaited with waitFor or loadedList before anything is asserted.
 */
package com.evvitec.android.view.activity;

import static com.evvitec.android.presenter.ArticleTest.network;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.R;
import com.evvitec.android.adapter.CommentAdapter;
import com.evvitec.android.data.model.Comment;
import com.evvitec.android.presenter.ArticleTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class CommentsTest extends AppTestBase {

    /**
     * Returns the server's stored comments for the article as raw JSON text; tests search it as a
     * string to prove that a vote, reply or post arrived.
     */
    private String served(String id) {
        return ArticleTest.served(server, "comments?id=" + id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Clicks the row's action view, then calls the menu listener with the chosen item directly,
     * because the shadow popup is never shown on screen to be tapped.
     */
    private static void act(View row, int item) {
        row.findViewById(R.id.floor_cmt_parent_action).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private <T extends Activity> T open(Class<T> activity, String id) {
        return start(activity, new Intent(app, activity).putExtra("id", id));
    }

    @Test
    public void pagesWithQuotedParentVoteOnceReplyAndAddButton() {
        // A tall screen keeps the footer row in view while the next page goes in.
        RuntimeEnvironment.setQualifiers("+h5000dp");
        CmtActivity cmt = open(CmtActivity.class, "10014");
        RecyclerView list = loadedList(cmt.getWindow().getDecorView(), 0);
        // Six adapter items are five comments plus the footer row, which is why child 5 is the
        // footer below.
        assertEquals(6, list.getAdapter().getItemCount());
        // The third row is a reply: it quotes its parent's text and shows the anonymous name for
        // the replying user.
        View reply = list.getChildAt(2);
        assertEquals("三年内的机型都能升级。", text(reply, R.id.floor_cmt_parent_comment));
        assertEquals("匿名用户", text(reply, R.id.floor_cmt_child_name));
        assertEquals("老机型能升级吗？", text(reply, R.id.floor_cmt_child_comment));

        TextView footer = (TextView) list.getChildAt(5).findViewById(R.id.footer);
        footer.performClick();
        list = loadedList(cmt.getWindow().getDecorView(), 6);
        // The footer stays last after the next page is appended, so index 5 now holds the first
        // comment of page two.
        assertEquals("终于等到了！", text(list.getChildAt(5), R.id.floor_cmt_parent_comment));
        assertEquals("加载更多", footer.getText().toString());
        // A further click finds no more pages, and the footer's text changes to say so.
        footer.performClick();
        assertTrue(waitFor(() -> footer.getText().toString().equals("没有更多评论了")));

        View first = list.getChildAt(0);
        act(first, R.id.cmt_action_up);
        // The count on screen changes at once, while the server copy is checked with waitFor
        // because the vote is sent asynchronously.
        assertEquals("支持 : 6", text(first, R.id.floor_cmt_parent_up));
        String voted = "续航真的变长了。\",\"support\":\"6\",\"against\":\"0\"";
        assertTrue(waitFor(() -> served("10014").contains(voted)));
        // A second vote on the same comment, in either direction, is refused with a toast and
        // leaves the oppose count at 0.
        act(first, R.id.cmt_action_down);
        assertEquals("已经表达过态度了", lastToast());
        assertEquals("反对 : 0", text(first, R.id.floor_cmt_parent_down));

        act(first, R.id.cmt_action_reply);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cmt_action_reply_comment)).setText("同感");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pattern requires pid and content within the same JSON object, because [^}]* cannot
        // cross a closing brace.
        assertTrue(waitFor(() -> served("10014").matches(".*\"pid\":\"5006\"[^}]*\"content\":\"同感\".*")));
        // Posting the reply must not overwrite the vote stored earlier.
        assertTrue(served("10014").contains(voted));

        cmt.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(cmt).getNextStartedActivity();
        assertEquals(AddCmtActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("10014", add.getStringExtra("id"));
    }

    @Test
    public void noCommentsSaysSoAndOfflineFirstLoadRetries() {
        CmtActivity none = open(CmtActivity.class, "10001");
        // Article 10001 has no comments, so the button shows the empty-state text once loading
        // ends.
        assertTrue(waitFor(() -> text(none, R.id.button).equals("暂无评论")));

        // Offline, the first load shows a clickable retry button; after network() restores a
        // connection, one click loads the list.
        goOffline();
        CmtActivity offline = open(CmtActivity.class, "10009");
        assertEquals("点击加载评论", text(offline, R.id.button));
        assertTrue(offline.findViewById(R.id.button).isClickable());
        network(ConnectivityManager.TYPE_MOBILE);
        offline.findViewById(R.id.button).performClick();
        View row = loadedList(offline.getWindow().getDecorView(), 0).getChildAt(0);
        assertEquals("希望早日普及到基层。", text(row, R.id.floor_cmt_parent_comment));
    }

    private static void submit(AddCmtActivity add, String text, String code) {
        ((EditText) add.findViewById(R.id.cmt_input)).setText(text);
        ((EditText) add.findViewById(R.id.captcha_edit)).setText(code);
        add.findViewById(R.id.submit).performClick();
    }

    @Test
    public void commentWithShownCodeReachesStandInAndCloses() {
        AddCmtActivity add = open(AddCmtActivity.class, "10009");
        // The captcha is shown as four digits, and the test types back exactly what it reads.
        String code = text(add, R.id.captcha);
        assertTrue(code.matches("\\d{4}"));
        // Leading and trailing spaces are trimmed before posting, while the inner space stays.
        submit(add, " 期待 普及 ", code);
        assertTrue(waitFor(add::isFinishing));
        assertEquals("提交成功,评论将在审核后发布", lastToast());
        assertTrue(served("10009").contains("\"content\":\"期待 普及\""));
    }

    @Test
    public void submitterRefusesEmptyTextEmptyOrWrongCodeOfflineAndSecondSubmit() {
        AddCmtActivity add = open(AddCmtActivity.class, "10009");
        String code = text(add, R.id.captcha);
        // Each case gives text, code and expected toast. The wrong code is "0000" unless that is
        // the shown code, in which case it is "1111", so it never matches.
        String[][] refused = {{" ", code, "请输入评论内容"}, {"好", " ", "请输入验证码"},
                {"好", code.equals("0000") ? "1111" : "0000", "请输入正确的验证码"}};
        for (String[] c : refused) {
            submit(add, c[0], c[1]);
            assertEquals(c[2], lastToast());
        }
        // Offline, the form refuses before sending anything.
        goOffline();
        submit(add, "好", code);
        assertEquals("无网络连接,请连接网络后重试", lastToast());
        network(ConnectivityManager.TYPE_MOBILE);
        submit(add, "好", code);
        // The immediate second submit is refused because the first is still in flight.
        submit(add, "好", code);
        assertEquals("正在提交中", lastToast());
        assertTrue(waitFor(add::isFinishing));
        // Counts entries by occurrences of "tid": splitting yields one piece more than the number
        // of matches.
        assertEquals(2, served("10009").split("\"tid\"").length - 1);
    }

    @Test
    public void adapterKeepsFooterLastWhenAppending() {
        Comment one = new Comment(), two = new Comment(), three = new Comment();
        // One comment gives two items, because the adapter adds a footer of view type 1; comments
        // have type 0.
        CommentAdapter adapter = new CommentAdapter(app, Arrays.asList(one), "10014");
        StringBuilder changes = new StringBuilder();
        // Records each removed or inserted range as "-start,count" or "+start,count", to show
        // exactly how the adapter reported the append.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.append("-" + start + "," + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.append("+" + start + "," + count);
            }
        });
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));
        adapter.addMoreComments(Arrays.asList(two, three));
        // Appending inserts before the footer at index 1 and reports no removal, so the footer row
        // is never rebuilt.
        assertEquals("+1,2", changes.toString());
        assertEquals(4, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(1, adapter.getItemViewType(3));
    }
}
