/*
 * Bundles a group row's name and icon views, along with the adapter that built it.
 */
package com.talvefen.simple.activity.org;

import android.widget.ImageView;
import android.widget.TextView;

public class OrgGroupViewHolder {
	final OrgAdapter owner;
	TextView nameView;
	ImageView iconView;

	public OrgGroupViewHolder(OrgAdapter adapter) {
		this.owner = adapter;
	}
}
