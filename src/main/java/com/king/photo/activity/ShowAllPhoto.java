/*
 * Picture picker for one folder: it lists the folder named by the folderPath extra, toggles paths
 * in checked on each tap and shows the count on the OK button. OK with at least one pick copies
 * the picks into the static selectedPaths, raises sendPending and returns RESULT_OK; cancel
 * returns RESULT_OK without picks, so the album list closes in both cases.
 */
package com.king.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.king.photo.LayoutIds;
import com.king.photo.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个文件夹里的全部图片，可选多张，点“完成”交给聊天界面发送
 */
public class ShowAllPhoto extends Activity implements OnClickListener, OnItemClickListener {
	/** 为true时聊天界面在onResume里发送selectedPaths里的图片，发完复位 */
	public static boolean sendPending = false;
	public static List<String> selectedPaths = new ArrayList<String>();

	private List<String> photos;
	private List<String> checked = new ArrayList<String>();
	private Button okButton;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.plugin_camera_show_all_photo);
		((TextView) findViewById(ViewIds.showallphoto_headtitle)).setText(
				getIntent().getStringExtra("folderName"));
		findViewById(ViewIds.showallphoto_back).setOnClickListener(this);
		findViewById(ViewIds.showallphoto_cancel).setOnClickListener(this);
		okButton = (Button) findViewById(ViewIds.showallphoto_ok_button);
		okButton.setOnClickListener(this);
		photos = ImageFile.listPictures(new File(getIntent().getStringExtra("folderPath")));
		GridView gridView = (GridView) findViewById(ViewIds.showallphoto_myGrid);
		adapter = new AlbumGridAdapter(this, photos, checked);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		showCount();
	}

	private void showCount() {
		okButton.setText("完成(" + checked.size() + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = photos.get(position);
		// checked holds each path at most once, because a path is only added when absent; one tap
		// adds it, the next removes it.
		if (checked.contains(path)) {
			checked.remove(path);
		} else {
			checked.add(path);
		}
		adapter.notifyDataSetChanged();
		showCount();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.showallphoto_ok_button) {
			// With nothing picked, OK does nothing and the screen stays open, since the return
			// skips finish.
			if (checked.size() == 0) {
				return;
			}
			// Clearing first replaces any earlier selection instead of appending to it.
			selectedPaths.clear();
			selectedPaths.addAll(checked);
			sendPending = true;
			setResult(RESULT_OK);
		} else if (v.getId() == ViewIds.showallphoto_cancel) {
			setResult(RESULT_OK);
		}
		// 返回键只回到文件夹列表
		finish();
	}
}
