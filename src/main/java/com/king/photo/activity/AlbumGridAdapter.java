/*
 * Grid adapter over a folder's picture paths that shows a 120-pixel thumbnail in each cell and a
 * tick on cells whose path is in the checked list. The checked list is the caller's own instance,
 * so ShowAllPhoto's toggles show up after it calls notifyDataSetChanged.
 */
package com.king.photo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.king.photo.LayoutIds;
import com.king.photo.ViewIds;

import java.util.List;

/**
 * 图片网格：缩略图，选中的显示勾
 */
class AlbumGridAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<String> photos;
	private final List<String> checked;

	AlbumGridAdapter(Context context, List<String> photos, List<String> checked) {
		this.inflater = LayoutInflater.from(context);
		this.photos = photos;
		this.checked = checked;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.plugin_camera_select_imageview, parent, false);
		}
		((ImageView) convertView.findViewById(ViewIds.image_view)).setImageBitmap(
				ImageFile.thumbnail(photos.get(position), 120));
		// Visibility is set on every bind, not only when the path is checked, so a recycled cell
		// never keeps the tick of the path it showed before.
		convertView.findViewById(ViewIds.choosedbt).setVisibility(
				checked.contains(photos.get(position)) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
