/*
 * Rebuilds User objects from a Parcel by assigning its package-access fields directly, and makes
 * typed arrays for them.
 */
package com.talvefen.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

class UserCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return createUser(source);
	}

	public User createUser(Parcel in) {
		User user=new User();
		user.jid = in.readString();
		user.name= in.readString();
		user.from = in.readString() ;
		user.status = in.readString();
		// Any value other than 1 reads back as false; writeToParcel only ever writes 1 or 0.
		user.available= (in.readInt() == 1);
		user.imgHead=in.readInt();
		return user;
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
	public User[] createArray(int len) {
		return new User[len];
	}

}
