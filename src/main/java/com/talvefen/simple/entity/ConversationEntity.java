/*
 * Plain data holder for one conversation row: id, title, jid, last message, unread flag, state,
 * time, content, count and url, read and written through accessors with no logic of its own.
 */
package com.talvefen.simple.entity;

public class ConversationEntity {

	private int id;
	private String title;
	private String jid;
	/**
	 * lastMessage and url have no setter, so only the eight-argument constructor gives them a
	 * value.
	 */
	private String lastMessage;
	private boolean unread;
	private int state;
	private String time;
	private String content;
	private int count;
	private String url;

	/**
	 * Sets every field except unread and state, which stay false and 0 until setUnread or setState
	 * is called.
	 */
	public ConversationEntity(int id, String title, String jid,
			String lastMessage, String time, String content, int count,
			String url) {
		this.id = id;
		this.title = title;
		this.jid = jid;
		this.lastMessage = lastMessage;
		this.time = time;
		this.content = content;
		this.count = count;
		this.url = url;
	}

	/**
	 * Leaves all fields at Java defaults: null strings, 0 ints and false.
	 */
	public ConversationEntity() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJid() {
		return jid;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLastMessage() {

		return lastMessage;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public int getCount() {

		return count;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public boolean isUnread() {
		return unread;
	}

	public int getState() {
		return state;
	}

}
