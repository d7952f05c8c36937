/*
 * Mutable holder for one article's list entry: the news and topic response listeners get lists of
 * it from JsonParser, store them through NewsDao and hand them to the list adapters. Ids (sid,
 * topicId) are strings, counts and scores are ints, and pubTime is a string. There is no logic
 * beyond getters and setters, so numeric fields read 0 and string fields read null until a setter
 * runs.
 */
package com.evvitec.android.data.model;

/**
 * 文章详细信息
 */
public class ArticleDetail {

	/**
	 * No getter replaces an unset value with a default, so callers must handle 0 and null
	 * themselves.
	 */
	private int commentCount;
	private String sid;
	private int ratings;
	private int viewCount;
	private String summary;
	private String thumb;
	private int ratingsStory;
	private String topicId;
	private int score;
	/**
	 * Kept as the text it was given; nothing here parses or formats it into a date.
	 */
	private String pubTime;
	private int scoreStory;
	private String title;
	private String topicLogo;

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSid() {
		return sid;
	}

	public void setRatings(int ratings) {
		this.ratings = ratings;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getRatings() {
		return ratings;
	}

	public void setRatingsStory(int ratingsStory) {
		this.ratingsStory = ratingsStory;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public int getRatingsStory() {
		return ratingsStory;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public int getScore() {
		return score;
	}

	public void setScoreStory(int scoreStory) {
		this.scoreStory = scoreStory;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getScoreStory() {
		return scoreStory;
	}

	public void setTopicLogo(String topicLogo) {
		this.topicLogo = topicLogo;
	}

	public String getSummary() {
		return summary;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getPubTime() {
		return pubTime;
	}

	public String getTitle() {
		return title;
	}

	public String getTopicLogo() {
		return topicLogo;
	}
}
