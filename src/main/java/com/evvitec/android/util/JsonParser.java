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

/**
 * Each parser returns null when the input is null, status is not "success", result is empty, or
 * any key is missing or malformed.
 */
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
                            // An empty or "0" pid marks a top-level comment.
                            if (pid != null && !pid.equals("") && !pid.equals("0")) {
                                item.hasParent = true;
                                item.parentId = obj.getString("pid");
                            } else
                                item.hasParent = false;
                            // An empty username is shown as the anonymous-user label.
                            if (obj.getString("username").equals(""))
                                item.userName = "匿名用户";
                            else
                                item.userName = obj.getString("username");
                            item.createdTime = obj.getString("created_time");
                            item.content = obj.getString("content");
                            // Counts arrive as strings; a non-numeric value throws, and the whole
                            // list comes back null.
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
                            // The setter names don't follow the keys: cid goes to comment count,
                            // sid to summary, username to time, comment to title and subject to
                            // source.
                            item.setCommentCount(Integer.parseInt(obj //评论id
                                    .getString("cid")));
                            item.setSummary(obj.getString("sid"));
                            item.setTime(obj.getString("username"));
                            item.setTitle(obj.getString("comment")); //评论内容
                            item.setSource(NetworkUtil.formatSubject(obj.getString("subject")));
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
     * Yields an ArticleHtml only when status is "success" and every key reads; any failure is
     * logged and null is returned.
     */
    public static ArticleHtml parseArticleDetail(JSONObject json) {
        ArticleHtml item = null;
        try {
            if (json != null) {
                if (json.getString("status").equals("success")) {
                    item = new ArticleHtml();
                    JSONObject obj = json.getJSONObject("result");
                    // Keys go to setters with other names, for example sid to url, catid to page
                    // index and brief to article sid.
                    item.setUrl(obj.getString("sid"));
                    // catid and comments must be numeric; otherwise the whole parse is null.
                    item.setPageIndex(obj.getInt("catid"));
                    item.setEditor(obj.getString("aid"));
                    item.setTitle(obj.getString("title")); //标题
                    item.setReviewer(obj.getString("shorttitle"));
                    item.setArticleSid(obj.getString("brief"));
                    item.setTime(obj.getString("time"));
                    item.setSource(obj.getString("source"));
                    item.setSummary(obj.getString("hometext"));
                    item.setContent(obj.getString("bodytext"));
                    item.setTotalPages(obj.getInt("comments")); //评论总数
                }
            }
        } catch (Exception ex) {
            Log.e("e", ex.toString());
            item = null;
        }
        return item;
    }

    /**
     * Each entry is stored by position into setters that don't share the key names: title goes to
     * editor name, comments to article sid and thumb to topic logo.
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
                            item.setThumbnail(obj.getString("sid"));
                            item.setAuthorName(obj.getString("topic"));
                            item.setEditorName(obj.getString("title"));
                            item.setSourceUrl(obj.getString("pubtime"));
                            // The summary goes through NetworkUtil.formatSummary before it is
                            // stored.
                            item.setTopicName(NetworkUtil.formatSummary(obj.getString("summary")));
                            item.setArticleSid(obj.getInt("comments"));
                            item.setHitCount(obj.getInt("ratings"));
                            item.setFavorCount(obj.getInt("ratings_story"));
                            item.setSupport(obj.getInt("score"));
                            item.setOpposeCount(obj.getInt("score_story"));
                            item.setCommentCount(obj.getInt("counter"));
                            item.setPubTime(obj.getString("topic_logo"));
                            item.setTopicLogo(obj.getString("thumb"));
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
     * Builds TopicInfo from name/type/value entries, with type going to icon and value going to
     * description.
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
                            TopicInfo item = new TopicInfo();
                            JSONObject obj = jArray.getJSONObject(i);
                            item.setName(obj.getString("name"));
                            item.setIcon(obj.getString("type"));
                            item.setDescription(obj.getString("value"));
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
