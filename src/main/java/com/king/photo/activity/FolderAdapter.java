/*
 * List adapter over picture folders: each row shows the first picture's thumbnail as a cover, the
 * folder name and the picture count in brackets. Each bind lists the folder again through
 * ImageFile.listPictures, so the count is taken from the disk at bind time.
 */
package com.king.photo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.photo.LayoutIds;
import com.king.photo.ViewIds;

import java.io.File;
import java.util.List;

/**
 * 相册文件夹列表：封面、文件夹名、图片张数
 */
class FolderAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<File> folders;

	FolderAdapter(Context context, List<File> folders) {
		this.inflater = LayoutInflater.from(context);
		this.folders = folders;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.plugin_camera_select_folder, parent, false);
		}
		File folder = folders.get(position);
		// The get(0) below needs at least one picture; ImageFile.findFolders only adds folders
		// whose listing was non-empty, e.g. a folder with 3 jpgs shows its first by name and
		// "(3)".
		List<String> pictures = ImageFile.listPictures(folder);
		((ImageView) convertView.findViewById(ViewIds.file_image)).setImageBitmap(
				ImageFile.thumbnail(pictures.get(0), 100));
		((TextView) convertView.findViewById(ViewIds.name)).setText(folder.getName());
		((TextView) convertView.findViewById(ViewIds.filenum)).setText("(" + pictures.size() + ")");
		return convertView;
	}
}
