/*
 * Bundles a person row's avatar, name, mobile, call, message, mail and extra image views with
 * their owning adapter.
 */
package com.talvefen.simple.activity.org;

import android.widget.ImageView;
import android.widget.TextView;

public class OrgPersonViewHolder {
	final OrgAdapter owner;
	ImageView avatarView;
	TextView nameView;
	TextView mobileView;
	ImageView callButton;
	ImageView smsButton;
	ImageView dummyView;
	ImageView mailButton;

	public OrgPersonViewHolder(OrgAdapter adapter) {
		this.owner = adapter;
	}
}
