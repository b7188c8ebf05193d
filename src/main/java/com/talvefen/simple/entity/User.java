/*
 * Contact record holding jid, name, presence status, availability, avatar, group, remark,
 * signature and phone. copy, which clone also uses, builds a new User field by field. The Parcel
 * path through UserCreator carries only jid, name, from, status, available and imgHead, so the
 * other fields come back at their defaults after parceling.
 */
package com.talvefen.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements  Parcelable {

    /**
     * These six fields have package access, so UserCreator in the same package assigns them
     * directly.
     */
    String jid;
    String name;
    String from;
    String status;
    boolean available;
    int imgHead;
	private int imgId;
	private int size;
	private String groupName ;
	private String remark ;
	private String signature;


	public User() {
		super();
	}

	/**
	 * Sets imgHead, jid, name and groupName; every other field keeps its default.
	 */
	public User(int imgHead,String jid, String name, String groupName) {
		super();
		this.imgHead=imgHead;
		this.name = name;
		this.jid = jid;
		this.groupName = groupName;
	}

	/**
	 * Only name and remark are set.
	 */
	public User(String name, String remark) {
		super();
		this.name = name;
		this.remark = remark;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public int getImgHead() {
		return imgHead;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImgHead(int imgHead) {
		this.imgHead = imgHead;
	}

	public String getRemark() {
		return remark;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	@Override
	public Object clone() {
		User userClone = this.copy();
		return userClone;
	}

	public String getName() {
		return name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getJid() {
		return jid;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getStatus() {
		return status;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isAvailable() {
		return available;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * Copies all twelve fields; signature and phone have no setters, so they are assigned
	 * directly. Strings are shared by reference, which is harmless because String is immutable.
	 */
	public User copy() {
		User user = new User();
		user.setAvailable(this.available);
		user.setFrom(this.from);
		user.setGroupName(this.groupName);
		user.setImgId(this.imgId);
		user.setJid(this.jid);
		user.setName(this.name);
		user.setSize(this.size);
		user.setStatus(this.status);
		user.setImgHead(this.imgHead);
		user.setRemark(this.remark);
		user.signature = this.signature;
		user.phone = this.phone;
		return user;
	}

	/**
	 * phone has no setter; within this class only copy assigns it.
	 */
	private String phone;

	@Override
	public String toString() {
		return "User [name=" + name + ", phone=" + phone + ", JID=" + jid
				+ ", status=" + status + ", from=" + from
                + ", groupName=" + groupName + ", signature=" + signature
				+ ", imgId=" + imgId + ", img_head=" + imgHead + ", size="
				+ size + ", available=" + available + "]";
	}

	public static final  Parcelable.Creator CREATOR = new UserCreator();
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jid);
		dest.writeString(name);
        dest.writeString(from);
		dest.writeString(status);
		dest.writeInt( available == true ? 1 : 0 );
		dest.writeInt(imgHead);
	}
}
