/*
 * List adapter that shows file names and marks folders. The row count comes from names, while
 * getItem and the folder test read paths, so the two lists must be aligned by index and paths must
 * be at least as long. getItem returns the path, not the shown name.
 */
package com.talvefen.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * 文件选择列表：names与paths按位置一一对应，文件夹名后加“/”
 */
public class FileListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List names;
	private List paths;

	public FileListAdapter(Context context, List names, List paths) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// simple_list_item_1 is a single TextView, which the cast further down relies on.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		String name = (String) names.get(position);
		// Checks the file system on every bind; a path that does not exist is not a directory and
		// is shown without the slash.
		if (new File((String) paths.get(position)).isDirectory()) {
			name = name + "/";
		}
		((TextView) convertView).setText(name);
		return convertView;
	}
}
