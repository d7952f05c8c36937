/*
 * Tests JsonParser's conversion of API answers (a JSON object with "status" and "result") into
 * comment, hot-comment, article and name/value lists and into a single article detail. Small
 * builders make a valid answer envelope and valid entries, and a caller can swap one field for a
 * bad value. assertRefused runs any list parser through one fixed set of accepted and refused
 * answers. The second test then checks how fields are mapped: parent ids, names for empty
 * usernames, counts and summary text.
 */
package com.evvitec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.data.model.Comment;

import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class JsonParserTest extends AppTestBase {

    /**
     * Wraps a result in the envelope the parsers read; a status other than "success" must make
     * them return null whatever the result holds.
     */
    private static JSONObject answer(String status, Object result) throws JSONException {
        return new JSONObject().put("status", status).put("result", result);
    }

    /**
     * Numeric fields are passed as strings, so a value such as "many" for support gives an entry
     * whose number cannot be read; "against" is fixed at "1", which becomes opposeCount 1.
     */
    private static JSONObject comment(String tid, String pid, String user, String support) throws JSONException {
        return new JSONObject().put("tid", tid).put("pid", pid).put("username", user).put("created_time", "2024-06-02 00:10:00")
                .put("content", "内容").put("support", support).put("against", "1");
    }

    /**
     * The comment count is a string, so "six" makes the entry bad. The summary holds tags, a
     * newline and two spaces, which the parser must strip and collapse to the single space
     * expected later.
     */
    private static JSONObject article(String comments) throws JSONException {
        JSONObject a = new JSONObject().put("sid", "10014").put("topic", "102").put("title", "标题").put("pubtime", "2024-06-01")
                .put("summary", "<p>新版带来<b>全新界面</b>\n  和更长续航。</p>").put("comments", comments);
        // Sets the five numeric article fields to 7, so only the comment count varies between the
        // good and bad fixtures.
        for (String key : new String[] {"ratings", "ratings_story", "score", "score_story", "counter"}) {
            a.put(key, 7);
        }
        return a.put("topic_logo", "logo.png").put("thumb", "");
    }

    /**
     * The cid is the field under test: "x" cannot be read as a number, while the empty username
     * and tagged subject must still parse.
     */
    private static JSONObject hotComment(String cid) throws JSONException {
        return new JSONObject().put("cid", cid).put("sid", "10009").put("username", "").put("comment", "好").put("subject", "<b>题</b>");
    }

    /** Null for a failed status, an empty result, a missing key, or a bad number in any entry. */
    private static void assertRefused(Function<JSONObject, Object> parser, JSONObject good, JSONObject bad) throws JSONException {
        // The good entry alone must parse, so each null below comes only from the one change made
        // in that answer.
        assertNotNull(parser.apply(answer("success", new JSONArray().put(good))));
        assertNull(parser.apply(null));
        assertNull(parser.apply(answer("error", new JSONArray().put(good))));
        assertNull(parser.apply(answer("success", new JSONArray())));
        // An entry with no keys after a good one makes the whole list null rather than being
        // skipped.
        assertNull(parser.apply(answer("success", new JSONArray().put(good).put(new JSONObject()))));
        assertNull(parser.apply(answer("success", new JSONArray().put(good).put(bad))));
    }

    @Test
    public void failedEmptyOrMalformedAnswersGiveNull() throws JSONException {
        // Each bad entry differs in one field: support "many", cid "x", comments "six", or a
        // missing "value".
        assertRefused(JsonParser::parseCommentList, comment("1", "0", "a", "3"), comment("2", "0", "b", "many"));
        assertRefused(JsonParser::parseUserCommentList, hotComment("5009"), hotComment("x"));
        assertRefused(JsonParser::parseArticleList, article("6"), article("six"));
        assertRefused(JsonParser::parseNameValueList, new JSONObject().put("name", "科技前沿").put("type", "topic").put("value", "101"),
                new JSONObject().put("name", "移动数码").put("type", "topic"));

        // The detail's comment count is an int here, and its getCommentCount must return it
        // unchanged.
        JSONObject detail = new JSONObject().put("sid", "10014").put("catid", "102").put("aid", "王明").put("title", "标题")
                .put("shorttitle", "短").put("brief", "10014").put("time", "t").put("source", "s").put("hometext", "h")
                .put("bodytext", "<p>b</p>").put("comments", 6);
        assertEquals(6, JsonParser.parseArticleDetail(answer("success", detail)).getCommentCount());
        assertNull(JsonParser.parseArticleDetail(answer("error", detail)));
        assertNull(JsonParser.parseArticleDetail(answer("success", new JSONObject())));
        // A non-numeric catid refuses the detail; put changes detail itself, which is safe only
        // because this is its last use.
        assertNull(JsonParser.parseArticleDetail(answer("success", detail.put("catid", "科技"))));
    }

    @Test
    public void commentParentsAnonymousNamesAndSummaries() throws JSONException {
        @SuppressWarnings("unchecked")
        List<Comment> comments = JsonParser.parseCommentList(answer("success", new JSONArray()
                .put(comment("5001", "", "小明", "15")).put(comment("5003", "0", "", "9")).put(comment("5004", "5002", "数码控", "7"))));
        assertFalse(comments.get(0).hasParent);
        assertFalse(comments.get(1).hasParent);
        assertTrue(comments.get(2).hasParent);
        assertEquals("5002", comments.get(2).parentId);
        assertEquals("小明", comments.get(0).userName);
        // An empty username is replaced by this fixed anonymous name.
        assertEquals("匿名用户", comments.get(1).userName);
        assertEquals(15, comments.get(0).supportCount);
        assertEquals(1, comments.get(0).opposeCount);

        // parseArticleList returns ArticleDetail items, and its summary drops every tag and turns
        // "\n  " into one space.
        ArticleDetail item = (ArticleDetail) JsonParser.parseArticleList(answer("success", new JSONArray().put(article("6")))).get(0);
        assertEquals("新版带来全新界面 和更长续航。", item.getSummary());
        assertEquals(6, item.getCommentCount());
    }
}
