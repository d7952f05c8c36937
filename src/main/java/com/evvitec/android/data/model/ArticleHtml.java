/*
 * Holds one article's text fields and renders them into a complete HTML page for a WebView. The
 * page links a stylesheet and a script from the app's assets and passes a small config object to
 * that script. Only toHtml produces output, so fields must be set before it is called.
 */
package com.evvitec.android.data.model;

import java.util.Locale;

/**
 * 文章HTML
 */
public class ArticleHtml {

    private String title;
    private String time;
    private String summary;
    private String content;
    private String source;
    private String editor;
    private String shortTitle;
    private String sid;
    private String brief;

    /**
     * Neither this count nor catId, brief or shortTitle is read by toHtml; they are only stored.
     */
    private int commentCount;
    private int catId;

    /**
     * 是否显示文章图片
     */
    private boolean enableImage = true;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setEnableImage(boolean enableImage) {
        this.enableImage = enableImage;
    }

    public String toHtml() {
        return String.format(Locale.CHINA, "<!DOCTYPE html>" + "<html>"
                + "<head><meta charset=\"utf-8\" />"
                + "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1, maximum-scale=1.0, user-scalable=no\">"
                + "<link rel=\"stylesheet\" href=\"file:///android_asset/%s.css\" " +
                "type=\"text/css\"/></head>" + "<body>"
                + "<h2 id=\"title\">%s</h2>"
                + "<span id=\"time\">%s</span>"
                + "<div id=\"summary\">%s</div>"
                + "<div id=\"content\">%s<div id=\"footer\">"
                + "<span id=\"source\">稿源:%s&nbsp;&nbsp;&nbsp;责任编辑:%s</span>"
                + "<span id=\"link\"><a href=\"http://www.news.example/articles/%s.htm\">"
                + "http://www.news.example/articles/%s.htm</a></span></div></div>"
                //下面这个脚本用于配置页面
                + "<script>var config = "
                + "{\"enableImage\":%s,\"enableFlashToHtml5\":%s};</script>"
                + "<script src=\"file:///android_asset/news.js\"></script></body></html>",
                "light", title, time, summary,
                content, source, editor, sid, sid, enableImage, "true");
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
