package com.talvefen.simple.activity.org;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name and icon views of one group row.
 */
public class GroupViewHolder2 {
	final OrgAdapter owner;
	TextView nameView;
	ImageView iconView;

	public GroupViewHolder2(OrgAdapter adapter) {
		this.owner = adapter;
	}
}
