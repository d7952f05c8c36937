package com.evvitec.android.data.model;

/**
 * 文章详细信息
 */
public class ArticleDetail {

	private int articleSid;
	private String thumbnail;
	private int hitCount;
	private int commentCount;
	private String topicName;
	private String topicLogo;
	private int favorCount;
	private String authorName;
	private int support;
	private String sourceUrl;
	private int opposeCount;
	private String editorName;
	private String pubTime;

	public int getArticleSid() {
		return articleSid;
	}

	public void setArticleSid(int articleSid) {
		this.articleSid = articleSid;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public void setTopicLogo(String topicLogo) {
		this.topicLogo = topicLogo;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void setFavorCount(int favorCount) {
		this.favorCount = favorCount;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public int getFavorCount() {
		return favorCount;
	}

	public void setSupport(int support) {
		this.support = support;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public int getSupport() {
		return support;
	}

	public void setOpposeCount(int opposeCount) {
		this.opposeCount = opposeCount;
	}

	public void setEditorName(String editorName) {
		this.editorName = editorName;
	}

	public int getOpposeCount() {
		return opposeCount;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTopicLogo() {
		return topicLogo;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getEditorName() {
		return editorName;
	}

	public String getPubTime() {
		return pubTime;
	}
}
