/*
 * Holds one hot comment: its text, the commenter's name, the subject, the related article sid, and
 * integer comment id and hit count. It only stores and returns values; int fields read 0 and
 * strings read null until set.
 */
package com.evvitec.android.data.model;

/**
 * 一条热门评论
 */
public class NewsItem {

	private String comment;
	private String sid;
	private String userName;
	private String subject;
	private int commentId;
	private int hitCount;

	public String getComment() {
		return comment;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSid() {
		return sid;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getHitCount() {
		return hitCount;
	}

	public String getSubject() {
		return subject;
	}
}
