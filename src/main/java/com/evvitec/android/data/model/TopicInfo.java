/*
 * Holds a topic's type, name and value as three plain strings, with getters and setters and no
 * other behaviour.
 */
package com.evvitec.android.data.model;

/**
 * 专题信息
 */
public class TopicInfo {
	private String type;
	private String name;
	private String value;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
