/*
 * Holds the three row widgets that PersonAdapter.getView looks up, together with the adapter that
 * created the holder.
 */
package com.talvefen.simple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 个人用户视图持有者
 */
class PersonViewHolder{

	final PersonAdapter adapter;

	ImageView headImage;
	TextView nameText;
	TextView orgText;

	PersonViewHolder(PersonAdapter adapter)
	{
		this.adapter = adapter;
	}


}
