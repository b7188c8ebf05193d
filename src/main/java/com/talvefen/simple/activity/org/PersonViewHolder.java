/*
 * Holds the views of a person row built by TreeAdapter.getView: avatar, name text, organisation
 * text, checkbox and an extra icon.
 */
package com.talvefen.simple.activity.org;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class PersonViewHolder {
	public ImageView avatar;
	public TextView nameText;
	public TextView orgText;
	public CheckBox checkBox;
	ImageView dummyIcon;
}
