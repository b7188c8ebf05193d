/*
 * Holds one history chat entry made of name, time, content, jid, type and id. The three-argument
 * constructor fills name, time and content; jid and type come only through their setters.
 */
package com.talvefen.simple.entity;

public class HistoryChatEntity {

	private String name;
	private String time;
	private String content;
	private String jid;
	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String type;
	/**
	 * id has no accessor, so it keeps its default 0 and is read only by toString.
	 */
	private int id;

	public HistoryChatEntity() {
		super();
	}

	public HistoryChatEntity(String name, String time, String content) {
		super();
		this.name = name;
		this.time = time;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {

		return content;
	}

	@Override
	public String toString() {
		return "HistoryChatEntity [id=" + id + ", history_jid=" + jid
				+ ", history_name=" + name + ", history_time=" + time
				+ ", history_type=" + type + ", history_content=" + content
				+ "]";
	}

}
