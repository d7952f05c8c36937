package com.evvitec.android.data.model;

/**
 * 表示一个新闻列表项
 */
public class NewsItem {

	private String title;
	private String summary;
	private String time;
	private String source;
	private int commentCount;
	private int hitCount;

	public String getTitle() {
		return title;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getHitCount() {
		return hitCount;
	}

	public String getSource() {
		return source;
	}
}
