/*
 * Holds the name and icon views of a group row built by TreeAdapter.getView, together with the
 * adapter.
 */
package com.talvefen.simple.activity.org;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
  TextView nameView;
  ImageView icon;
  final TreeAdapter adapter;

  public GroupViewHolder(TreeAdapter adapter) {
    this.adapter = adapter;
  }
}
