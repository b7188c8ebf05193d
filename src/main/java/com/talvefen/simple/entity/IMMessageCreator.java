/*
 * Rebuilds IMMessage objects from a Parcel and makes typed arrays for them, satisfying the raw
 * Parcelable.Creator interface through the two typed helpers.
 */
package com.talvefen.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

class IMMessageCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return createIMMessage(source);
	}

	/**
	 * Reads twelve values one by one in the order IMMessage.writeToParcel wrote them; a Parcel has
	 * no field names, so a mismatch silently puts values into the wrong fields.
	 */
	public IMMessage createIMMessage(Parcel in) {
		IMMessage immessage=new IMMessage();
		immessage.setMsgId((in.readString()));
		immessage.setType(in.readInt());
		immessage.setContent(in.readString());
		immessage.setTime( in.readString());
		immessage.setFromSubJid(in.readString());
		immessage.setMsgType(in.readInt());
		immessage.setTransType(in.readInt());
		immessage.setState(in.readInt());
		// nickname is read only after state because writeToParcel writes it after the three ints.
		immessage.setNickname(in.readString());
		immessage.setFileUrl(in.readString());
		immessage.setFileName(in.readString());
		immessage.setGroupId(in.readString());

		return immessage;
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public IMMessage[] createArray(int len) {
		return new IMMessage[len];
	}

}
