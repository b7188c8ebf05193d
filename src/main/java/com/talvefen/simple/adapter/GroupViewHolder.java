/*
 * Holds the three row widgets that GroupAdapter.getView looks up, together with the adapter that
 * created the holder.
 */
package com.talvefen.simple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 群聊组视图持有者
 */
class GroupViewHolder{

	final GroupAdapter adapter;

	ImageView headImage;
	TextView nameText;
	TextView orgText;

	GroupViewHolder(GroupAdapter adapter)
	{
		this.adapter = adapter;
	}


}
