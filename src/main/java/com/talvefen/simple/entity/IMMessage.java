/*
 * Chat message value holding sender, content, time, file and group details, made Parcelable so it
 * can be passed between Android components. IMMessageCreator rebuilds it by reading the fields in
 * the order writeToParcel emits them.
 */
package com.talvefen.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IMMessage implements Parcelable{
	private String msgId;
	private int type;
	private String content;
	private String time;
	private String fromSubJid;
	private String nickname;
	/**
	 * msgType and state start at 0 for objects built with the no-argument constructor, which is
	 * the path IMMessageCreator takes before calling the setters.
	 */
	private int msgType=0;
	private int transType;
	/**
	 * ServiceShutdownThread looks for messages with state 1 and changes them to 2 before storing
	 * them.
	 */
	private int state=0;
	private String fileUrl;
	private String fileName;
	private String groupId;
	/**
	 * presence is reachable only through setPresence; writeToParcel does not include it, so a copy
	 * rebuilt by IMMessageCreator has it null.
	 */
	private String presence;
	/**
	 * Sets seven fields; msgId, fileUrl, fileName, groupId and presence stay null and state stays
	 * 0.
	 */
	public IMMessage(int type, String content,String time, String fromSubJid,
			String nickname, int msgType, int transType) {
		super();
		this.type = type;
		this.content = content;
		this.time = time;
		this.fromSubJid = fromSubJid;
		this.nickname = nickname;
		this.msgType = msgType;
		this.transType = transType;
	}
	public IMMessage() {
		super();
	}

	public String getMsgId() {
		return msgId;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public int getType() {
		return type;
	}
	public void setTransType(int transType) {
		this.transType = transType;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getTransType() {
		return transType;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getTime() {
		return time;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setFromSubJid(String fromSubJid) {
		this.fromSubJid = fromSubJid;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public String getFromSubJid() {
		return fromSubJid;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setPresence(String presence) {
		this.presence = presence;
	}
	public int getState() {
		return state;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public String getFileName() {
		return fileName;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public String toString() {
		// The text starts with the label OCSMessage and leaves out groupId and presence.
		return "OCSMessage [msgid=" + msgId + ", type=" + type + ", content="
				+ content + ", time=" + time + ", fromSubJid=" + fromSubJid
				+ ", nickname=" + nickname + ", msgType=" + msgType
				+ ", transType=" + transType + ", state=" + state + ", fileUrl="
				+ fileUrl + ", fileName=" + fileName + "]";
	}
	/**
	 * Android reads this static field to rebuild instances; it hands the work to IMMessageCreator.
	 */
	public static final  Parcelable.Creator CREATOR = new IMMessageCreator();
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgId);
		dest.writeInt(type);
		dest.writeString(content);
		dest.writeString(time);
		dest.writeString(fromSubJid);
		dest.writeInt(msgType);
		dest.writeInt(transType);
		dest.writeInt(state);
		dest.writeString(nickname);
		dest.writeString(fileUrl);
		dest.writeString(fileName);
		dest.writeString(groupId);
	}

}
