/*
 * Plain data holder for one comment: its identity, optional parent, author, time, text and vote
 * counts.
 */
package com.evvitec.android.data.model;

/**
 * 一条评论
 */
public class Comment {
	public String id;
	public String parentId;
	public boolean hasParent;
	public String userName;
	public String createdTime;
	public String content;
	public int supportCount;
	public int opposeCount;
	/** 是否已经支持或反对过 */
	public boolean voted;
}
