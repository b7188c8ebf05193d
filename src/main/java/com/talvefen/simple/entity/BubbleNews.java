/*
 * Holds one news item (id, title, content, level, time) and flattens it into an Android Parcel.
 * BubbleNewsCreator rebuilds it by reading the fields back in the order writeToParcel writes them.
 */
package com.talvefen.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BubbleNews  implements Parcelable {
	private String msgId;
	private String title;
	private String content;
	private int   levelId;
	private String time;
	public BubbleNews(String msgId, String title, String content,int levelid ,String time) {
		super();
		this.msgId = msgId;
		this.title = title;
		this.content = content;
		this.levelId = levelid;
		this.time=time;
	}
	public BubbleNews() {
		super();
	}
	public String getTime() {
		return time;
	}
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public int getLevelId() {
		return levelId;
	}
	@Override
	public String toString() {
		return "BubbleNews [msgId=" + msgId + ", title=" + title + ", content="
				+ content + ", levelId=" + levelId + ", time=" + time + "]";
	}
	/**
	 * Android finds the public static CREATOR field to rebuild instances from a Parcel; this one
	 * hands the work to BubbleNewsCreator.
	 */
	public static final  Parcelable.Creator CREATOR = new BubbleNewsCreator();
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgId);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeInt(levelId);
		dest.writeString(time);
	}
	 
}
