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
	private int msgType=0;
	private int transType;
	private int state=0;
	private String other1;
	private String other2;
	private String other3;
	private String other4;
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
	public void setOther3(String other3) {
		this.other3 = other3;
	}
	public String getNickname() {
		return nickname;
	}
	public void setFromSubJid(String fromSubJid) {
		this.fromSubJid = fromSubJid;
	}
	public String getOther3() {
		return other3;
	}
	public void setOther1(String other1) {
		this.other1 = other1;
	}
	public String getFromSubJid() {
		return fromSubJid;
	}
	public void setOther2(String other2) {
		this.other2 = other2;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setOther4(String other4) {
		this.other4 = other4;
	}
	public int getState() {
		return state;
	}
	public String getOther1() {
		return other1;
	}
	public String getOther2() {
		return other2;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public String toString() {
		return "OCSMessage [msgid=" + msgId + ", type=" + type + ", content="
				+ content + ", time=" + time + ", fromSubJid=" + fromSubJid
				+ ", nickname=" + nickname + ", msgType=" + msgType
				+ ", transType=" + transType + ", state=" + state + ", other1="
				+ other1 + ", other2=" + other2 + "]";
	}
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
		dest.writeString(other1);
		dest.writeString(other2);
		dest.writeString(other3);
	}

}
