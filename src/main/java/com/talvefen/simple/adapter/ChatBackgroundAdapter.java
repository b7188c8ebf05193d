/*
 * Grid adapter over an array of drawable resource ids, with one ImageView cell per id. The cell at
 * selectedIndex gets an orange background, which shows through the 6-pixel padding as a frame.
 * selectedIndex starts at 0, and setSelectedIndex redraws the grid.
 */
package com.talvefen.simple.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 聊天背景九宫格: one thumbnail per background; the chosen one is framed.
 */
public class ChatBackgroundAdapter extends BaseAdapter {

	private Context context;
	private Integer[] thumbs;
	private int selectedIndex = 0;

	public ChatBackgroundAdapter(Context context, Integer[] thumbs) {
		this.context = context;
		this.thumbs = thumbs;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	public int getCount() {
		return thumbs.length;
	}

	public Object getItem(int position) {
		return thumbs[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are used as they are; only new ones get the 200-pixel height, centre crop
		// and padding.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 200));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(6, 6, 6, 6);
		}
		imageView.setImageResource(thumbs[position]);
		// The colour is set on every bind, so a recycled view does not keep the frame from its
		// earlier position.
		imageView.setBackgroundColor(position == selectedIndex ? Color.rgb(255, 138, 0)
				: Color.TRANSPARENT);
		return imageView;
	}
}
