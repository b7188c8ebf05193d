/*
 * Album screen: on create it walks external storage recursively for folders holding pictures,
 * shows them in a grid, and on a tap opens ShowAllPhoto with the folder's path and name as extras.
 * A RESULT_OK from that screen closes this one too, so a finished or cancelled pick leaves both
 * screens. The static helpers listPictures, findFolders and thumbnail are shared with the adapters
 * and ShowAllPhoto.
 */
package com.king.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.king.photo.LayoutIds;
import com.king.photo.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册：列出存储卡上含有图片的文件夹，点一个文件夹进入ShowAllPhoto选图
 */
public class ImageFile extends Activity implements OnClickListener, OnItemClickListener {

	private List<File> folders = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.plugin_camera_image_file);
		((TextView) findViewById(ViewIds.headerTitle)).setText("相册");
		findViewById(ViewIds.cancel).setOnClickListener(this);
		// The whole recursive scan finishes here before the grid gets its adapter; folders is
		// filled only in this call.
		findFolders(Environment.getExternalStorageDirectory(), folders);
		GridView gridView = (GridView) findViewById(ViewIds.fileGridView);
		gridView.setAdapter(new FolderAdapter(this, folders));
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShowAllPhoto.class);
		intent.putExtra("folderPath", folders.get(position).getPath());
		intent.putExtra("folderName", folders.get(position).getName());
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选完或取消后相册也一起关闭
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	/** 某文件夹下的图片文件，按名称排序 */
	static List<String> listPictures(File dir) {
		List<String> pictures = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files == null) {
			return pictures;
		}
		Arrays.sort(files);
		for (File file : files) {
			// Lowercasing makes the extension test case-insensitive, so "IMG.JPG" matches; isFile
			// skips directories even if they are named like a picture.
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
					|| name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".gif"))) {
				pictures.add(file.getPath());
			}
		}
		return pictures;
	}

	/** 递归找出含有图片的文件夹（跳过隐藏文件夹） */
	static void findFolders(File dir, List<File> result) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		// The folder is added before its subfolders, and children are visited in sorted order, so
		// a parent always comes before its own subfolders in the result.
		if (listPictures(dir).size() > 0) {
			result.add(dir);
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory() && !file.getName().startsWith(".")) {
				findFolders(file, result);
			}
		}
	}

	/** 按边长缩小解码的缩略图 */
	static Bitmap thumbnail(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// inSampleSize doubles while halving again would keep both sides at least size; e.g.
		// 4000x3000 with size 120 stops at 16 (250x187), since 32 would give a height of 93.
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= size
				&& options.outHeight / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
