/*
 * Turns server JSON responses into model objects and lists. Each method first needs a non-null
 * object whose status string is success, then reads result: an array of entries for the list
 * parsers, or a single object for the article detail. Fields are read with strict getters, so a
 * missing key, wrong type or unparsable number throws, and the catch turns the whole call into
 * null rather than a partial result. The list parsers also return null when result is empty, so
 * callers get either null or a non-empty list.
 */
package com.evvitec.android.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.data.model.ArticleHtml;
import com.evvitec.android.data.model.Comment;
import com.evvitec.android.data.model.NewsItem;
import com.evvitec.android.data.model.TopicInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
    public static List parseCommentList(JSONObject json) {
        List list = null;
        try {
            if (json != null) {
                if (json.getString("status").equals("success")) {
                    JSONArray jArray = json.getJSONArray("result");
                    if (jArray.length() > 0) {
                        // Only handed out once every entry has been parsed.
                        List comments = new ArrayList<Comment>();
                        for (int i = 0; i < jArray.length(); i++) {
                            Comment item = new Comment();
                            JSONObject obj = jArray.getJSONObject(i);
                            item.id = obj.getString("tid");
                            String pid = obj.getString("pid");
                            // An empty or 0 pid marks a top-level comment; for example pid 15
                            // gives hasParent true and parentId 15, while pid 0 sets hasParent
                            // false and leaves parentId unassigned here.
                            if (pid != null && !pid.equals("") && !pid.equals("0")) {
                                item.hasParent = true;
                                item.parentId = obj.getString("pid");
                            } else
                                item.hasParent = false;
                            // An empty username is replaced with a fixed anonymous-user label; any
                            // other name is kept as sent.
                            if (obj.getString("username").equals(""))
                                item.userName = "匿名用户";
                            else
                                item.userName = obj.getString("username");
                            item.createdTime = obj.getString("created_time");
                            item.content = obj.getString("content");
                            // support and against arrive as strings; one non-numeric value throws
                            // NumberFormatException and discards every comment already parsed.
                            item.supportCount = Integer.parseInt(obj
                                    .getString("support"));
                            item.opposeCount = Integer.parseInt(obj
                                    .getString("against"));
                            comments.add(item);
                        }
                        list = comments;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * Builds NewsItem entries, each carrying a comment id, an article sid, a user name, the
     * comment text and a formatted subject.
     */
    public static List parseUserCommentList(JSONObject json) {
        List list = null;
        try {
            if (json != null) {
                if (json.getString("status").equals("success")) {
                    JSONArray jArray = json.getJSONArray("result");
                    if (jArray.length() > 0) {
                        List items = new ArrayList<NewsItem>();
                        for (int i = 0; i < jArray.length(); i++) {
                            NewsItem item = new NewsItem();
                            JSONObject obj = jArray.getJSONObject(i);
                            // cid is parsed from its string form, so one non-numeric id fails the
                            // whole list.
                            item.setCommentId(Integer.parseInt(obj //评论id
                                    .getString("cid")));
                            item.setSid(obj.getString("sid"));
                            item.setUserName(obj.getString("username"));
                            item.setComment(obj.getString("comment")); //评论内容
                            item.setSubject(NetworkUtil.formatSubject(obj.getString("subject")));
                            items.add(item);
                        }
                        list = items;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * Unlike the list parsers, this one reads result as one object and returns the detail as an
     * ArticleHtml.
     */
    public static ArticleHtml parseArticleDetail(JSONObject json) {
        ArticleHtml item = null;
        try {
            if (json != null) {
                if (json.getString("status").equals("success")) {
                    // The object is created before any field is read, which is why the catch must
                    // reset it to null.
                    item = new ArticleHtml();
                    JSONObject obj = json.getJSONObject("result");
                    item.setSid(obj.getString("sid"));
                    // catid and comments are read with getInt and the rest as strings; aid goes to
                    // the editor, hometext to the summary and bodytext to the content.
                    item.setCatId(obj.getInt("catid"));
                    item.setEditor(obj.getString("aid"));
                    item.setTitle(obj.getString("title")); //标题
                    item.setShortTitle(obj.getString("shorttitle"));
                    item.setBrief(obj.getString("brief"));
                    item.setTime(obj.getString("time"));
                    item.setSource(obj.getString("source"));
                    item.setSummary(obj.getString("hometext"));
                    item.setContent(obj.getString("bodytext"));
                    item.setCommentCount(obj.getInt("comments")); //评论总数
                }
            }
        } catch (Exception ex) {
            // This is the only parser that logs its failure, under the tag e, before returning
            // null.
            Log.e("e", ex.toString());
            item = null;
        }
        return item;
    }

    /**
     * Each key goes to the setter of the same name; comments goes to the comment count, counter to
     * the view count and topic to the topic id.
     */
    public static List parseArticleList(JSONObject json) {
        List list = null;
        try {
            if (json != null) {
                if (json.getString("status").equals("success")) {
                    JSONArray jArray = json.getJSONArray("result");
                    if (jArray.length() > 0) {
                        List articles = new ArrayList<ArticleDetail>();
                        for (int i = 0; i < jArray.length(); i++) {
                            ArticleDetail item = new ArticleDetail();
                            JSONObject obj = jArray.getJSONObject(i);
                            item.setSid(obj.getString("sid"));
                            item.setTopicId(obj.getString("topic"));
                            item.setTitle(obj.getString("title"));
                            item.setPubTime(obj.getString("pubtime"));
                            // Only summary is reformatted, through NetworkUtil.formatSummary; the
                            // other fields are passed on as read.
                            item.setSummary(NetworkUtil.formatSummary(obj.getString("summary")));
                            // The six count and score fields use getInt, so each must be present
                            // and convertible to int, or the whole list is null.
                            item.setCommentCount(obj.getInt("comments"));
                            item.setRatings(obj.getInt("ratings"));
                            item.setRatingsStory(obj.getInt("ratings_story"));
                            item.setScore(obj.getInt("score"));
                            item.setScoreStory(obj.getInt("score_story"));
                            item.setViewCount(obj.getInt("counter"));
                            item.setTopicLogo(obj.getString("topic_logo"));
                            item.setThumb(obj.getString("thumb"));
                            articles.add(item);
                        }
                        list = articles;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * Builds TopicInfo from name/type/value entries.
     */
    public static List parseNameValueList(JSONObject json) {
        List list = null;
        try {
            if (json != null) {
                if (json.getString("status").equals("success")) {
                    JSONArray jArray = json.getJSONArray("result");
                    if (jArray.length() > 0) {
                        List topics = new ArrayList<TopicInfo>();
                        for (int i = 0; i < jArray.length(); i++) {
                            // Each entry keeps name, type and value as strings, and every entry is
                            // added in array order.
                            TopicInfo item = new TopicInfo();
                            JSONObject obj = jArray.getJSONObject(i);
                            item.setName(obj.getString("name"));
                            item.setType(obj.getString("type"));
                            item.setValue(obj.getString("value"));
                            topics.add(item);
                        }
                        list = topics;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return list;
    }
}
