/*
 * Builds the news API's request addresses as strings, each starting from the root that base()
 * reads again on every call. Query values supplied by callers pass through encode, while fixed
 * words such as the rank types are added as they stand. The paging addresses take an article id as
 * a cursor. The topic variants reuse newerUrl and olderUrl through topicParam, which returns
 * either nothing or a complete topic pair that ends in an ampersand.
 */
package com.evvitec.android.util;

import com.evvitec.android.data.NewsCategory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 各个接口调用的地址。所有地址都从同一个根地址开始，根地址取自系统属性 news.api.base
 * （没有设置时为 http://127.0.0.1:8080/），每次调用时重新读取，所以测试可以在运行中改变它。
 * 放进地址里的值都按 UTF-8 编码（评论是中文）。
 */
public class ApiUrl {
    /**
     * 指向接口根地址的系统属性名
     */
    private static final String BASE_PROPERTY = "news.api.base";
    private static final String DEFAULT_BASE = "http://127.0.0.1:8080/";

    private ApiUrl() {
    }

    /**
     * 根地址，总是以 / 结尾
     */
    private static String base() {
        String base = System.getProperty(BASE_PROPERTY, DEFAULT_BASE);
        // A root set as .../api gains a slash here, so a path word such as topics becomes
        // .../api/topics instead of running into the last path segment.
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * 按 UTF-8 编码一个参数值，null 当作空串
     */
    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter, so commentsUrl(null, 1) yields
            // comments?id=&page=1 rather than the word null.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. It
            // turns the checked exception into an unchecked one, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 启动页的专题列表
     */
    public static String getStartUrl() {
        return base() + "topics";
    }

    /**
     * 最新资讯的第一页
     */
    public static String latestUrl() {
        return base() + "articles";
    }

    /**
     * 比 latestId 更新的资讯；topicId 为 null 时取全部资讯，否则只取该专题的
     */
    public static String newerUrl(String topicId, String latestId) {
        // With topic 101 and latest id 10025 this gives articles?topic=101&newer=10025. Without a
        // topic it gives articles?newer=10025.
        return base() + "articles?" + topicParam(topicId) + "newer=" + encode(latestId);
    }

    /**
     * 比 oldestId 更旧的资讯；topicId 为 null 时取全部资讯，否则只取该专题的
     */
    public static String olderUrl(String topicId, String oldestId) {
        // Same shape as newerUrl, with older= in place of newer=.
        return base() + "articles?" + topicParam(topicId) + "older=" + encode(oldestId);
    }

    private static String topicParam(String topicId) {
        // The trailing ampersand belongs to the pair, so callers can append the next parameter
        // directly. A null topic yields nothing at all, not an empty topic=.
        return topicId == null ? "" : "topic=" + encode(topicId) + "&";
    }

    /**
     * 排行榜：DAY_CMT 按评论数，DAY_SUPPORT 按支持数，DAY_VIEW 按浏览数，TOP 按热度；
     * 其他类别给出最新资讯
     */
    public static String newsListUrl(NewsCategory category) {
        // A null category throws NullPointerException here, because a switch on an enum reads its
        // ordinal.
        switch (category) {
            case DAY_CMT:
                return rankUrl("comments");
            case DAY_SUPPORT:
                return rankUrl("support");
            case DAY_VIEW:
                return rankUrl("views");
            case TOP:
                return getTopNewsUrl();
            // Any other category, such as LATEST or TOPIC, gets the first page of the latest
            // articles.
            default:
                return latestUrl();
        }
    }

    private static String rankUrl(String type) {
        // type is inserted without encoding. Only the fixed words chosen inside this class ever
        // reach it.
        return base() + "rank?type=" + type;
    }

    /**
     * 按热度排行的资讯
     */
    public static String getTopNewsUrl() {
        return rankUrl("hot");
    }

    /**
     * 热门评论
     */
    public static String hotCommentsUrl() {
        return base() + "hotcomments";
    }

    /**
     * 专题的第一页
     */
    public static String getTopicUrl(String topicId) {
        return base() + "articles?topic=" + encode(topicId);
    }

    /**
     * 专题里比 latestId 更新的资讯
     */
    public static String getTopicUrlByLatestId(String topicId, String latestId) {
        // Same address as newerUrl. A null topicId here drops the topic filter instead of failing.
        return newerUrl(topicId, latestId);
    }

    /**
     * 专题里比 oldestId 更旧的资讯
     */
    public static String getTopicUrlByOldestId(String topicId, String oldestId) {
        return olderUrl(topicId, oldestId);
    }

    /**
     * 文章正文
     */
    public static String articleUrl(String articleId) {
        return base() + "article?id=" + encode(articleId);
    }

    /**
     * 文章评论的第 page 页（从 1 开始）
     */
    public static String commentsUrl(String articleId, int page) {
        // page is written exactly as given; nothing keeps it at 1 or above.
        return base() + "comments?id=" + encode(articleId) + "&page=" + page;
    }

    /**
     * 发表评论
     */
    public static String getCommentUrl(String articleId, String content) {
        // The content travels in the query string encoded as UTF-8, so each Chinese character
        // becomes three %XX groups.
        return base() + "comment/add?id=" + encode(articleId) + "&content=" + encode(content);
    }

    /**
     * 回复 commentId 这条评论
     */
    public static String getReplyUrl(String articleId, String commentId, String content) {
        // The pid pair is appended after the comment address, so a reply carries id, content and
        // pid in that order.
        return getCommentUrl(articleId, content) + "&pid=" + encode(commentId);
    }

    /**
     * 支持一条评论；flag：1--支持，0--反对
     */
    public static String getSupportUrl(String commentId, int flag) {
        // getSupportUrl and getOpposeUrl build the same address, so the vote kind is chosen by
        // flag alone and not by which method is called.
        return voteUrl(commentId, flag);
    }

    /**
     * 反对一条评论；flag：1--支持，0--反对
     */
    public static String getOpposeUrl(String commentId, int flag) {
        return voteUrl(commentId, flag);
    }

    private static String voteUrl(String commentId, int flag) {
        return base() + "comment/vote?tid=" + encode(commentId) + "&flag=" + flag;
    }
}
