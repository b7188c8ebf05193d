/*
 * Rebuilds BubbleNews objects from a Parcel and makes typed arrays for them; the raw Creator
 * interface is used, so the two overrides return Object types and call the typed helpers.
 */
package com.talvefen.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

class BubbleNewsCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return createBubbleNews(source);
	}

	/**
	 * Reads five values in the order BubbleNews.writeToParcel wrote them, using the no-argument
	 * constructor plus setters.
	 */
	public BubbleNews createBubbleNews(Parcel in) {
		BubbleNews  bubbleNews=new BubbleNews();
		bubbleNews.setMsgId(in.readString());
		bubbleNews.setTitle(in.readString());
		bubbleNews.setContent(in.readString());
		bubbleNews.setLevelId(in.readInt());
		bubbleNews.setTime( in.readString());
		return bubbleNews;
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public BubbleNews[] createArray(int len) {
		return new BubbleNews[len];
	}

}
