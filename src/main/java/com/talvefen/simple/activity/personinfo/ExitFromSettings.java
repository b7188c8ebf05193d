/*
 * Dialog-style screen for the user's avatar, whose buttons view the cached avatar, take a photo,
 * pick one from the gallery, or cancel. onCreate runs loadUserKey so that exitbutton0 can derive
 * the avatar's file name from userKey. Camera and gallery both store the chosen path in
 * ImageFilterCropActivity.pendingImagePath and, once the result comes back, start that crop
 * screen. A touch outside the child views closes the screen.
 */
package com.talvefen.simple.activity.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.imagetransfer.ImageFilterCropActivity;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.DateUtil;
import com.talvefen.simple.util.MimeUtil;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.crypto.TextScrambler;

import java.io.File;
import java.io.IOException;

import net.yunxiaoyuan.pocket.teacher.R;

//个人设置界面
public class ExitFromSettings extends Activity {
	private LinearLayout exitLayout;
	private String userKey;

	/**
	 * The stored user name is decrypted; if decryption throws for any reason, the stored value is
	 * used as it is. Either way, the application's domain is appended after "@".
	 */
	private void loadUserKey() {
		SaveUserStore store = new SaveUserStore(getApplicationContext(),
				"SaveUser");
		try {
			userKey = AesCipher.decrypt(store.getUserName(),
					"ENCRYPTION_KEY_PLACEHOLDER")
					+ "@" + ((MainApplication) getApplication()).getDomain();
		} catch (Exception ex) {
			userKey = store.getUserName() + "@"
					+ ((MainApplication) getApplication()).getDomain();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog_from_settings);
		loadUserKey();
		exitLayout = (LinearLayout) findViewById(R.id.exit_layout2);
		exitLayout.setOnClickListener(new ExitClickListener(ExitFromSettings.this));

	}

	/**
	 * Touches that no child view consumes close the screen and are reported as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)// 对话框外面事件
	{
		finish();
		return true;
	}

	// 浏览图片
	public void exitbutton0(View v) {
		finish();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// The file name is the scrambled userKey plus ".jpg" under the image cache directory. The
		// file's existence is not checked before it is handed to a viewer.
		File file = new File(StoragePaths.getImageCacheDir()
				+ TextScrambler.scramble(userKey) + ".jpg");
		String type = MimeUtil.getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		try {
			startActivity(intent);
		} catch (Exception ex) {
			// Any failure to start a viewer, such as no app handling the type, shows the
			// image-not-found toast.
			Toast.makeText(ExitFromSettings.this, "图片未找到", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 拍照
	public void exitbutton1(View v) {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The target path is kept in the crop activity's static field because neither the camera
		// result nor the crop intent carries it. The timestamp makes each capture a new file.
		ImageFilterCropActivity.pendingImagePath = StoragePaths
				.getCameraDirectory()
				+ "camera_"
				+ DateUtil.getCurrentTimestamp() + ".jpg";
		File imageFile = new File(ImageFilterCropActivity.pendingImagePath);
		if (!imageFile.exists()) {
			try {
				// An empty file is created if it is missing. An IOException is ignored, and the
				// camera is still started with this URI.
				imageFile.createNewFile();
			} catch (IOException e1) {
			}
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		// In onActivityResult, request code 1 marks a camera result and 2 a gallery result. Code
		// 3, used for the crop screen, falls to the default branch.
		startActivityForResult(intent, 1);
	}

	// 相册
	public void exitbutton2(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);
	}

	// 取消
	public void exitbutton3(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// finish() runs before any branch, so this screen closes whatever the result; a crop
		// screen started below still opens.
		finish();
		Cursor cursor = null;
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// A camera result leads to cropping only when external storage is mounted.
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
				} else {
					Intent cropIntent = new Intent(ExitFromSettings.this,
							ImageFilterCropActivity.class);
					startActivityForResult(cropIntent, 3);
					overridePendingTransition(R.anim.roll_up, R.anim.roll);
				}
			}
			break;
		case 2:
			if (data != null) {
				if (resultCode == RESULT_OK) {
					if (data == null) {
						Toast.makeText(this, "获取错误", Toast.LENGTH_SHORT).show();
					} else {
						if (!Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT)
									.show();
						} else {
							// The gallery URI is resolved to a file path through the DATA column.
							// A null cursor, an empty cursor or a null path each ends in the
							// image-not-found toast, and only a real path opens the crop screen.
							cursor = managedQuery(data.getData(),
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
							if (cursor != null) {
								int column_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								if (cursor.getCount() > 0
										&& cursor.moveToFirst()) {
									ImageFilterCropActivity.pendingImagePath = cursor
											.getString(column_index);
									if (ImageFilterCropActivity.pendingImagePath == null) {
										Toast.makeText(this, "图片未找到",
												Toast.LENGTH_SHORT).show();
									} else {
										Intent cropIntent = new Intent(
												ExitFromSettings.this,
												ImageFilterCropActivity.class);
										startActivityForResult(cropIntent, 3);
										overridePendingTransition(
												R.anim.roll_up, R.anim.roll);

									}
								} else {
									Toast.makeText(this, "图片未找到",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(this, "图片未找到",
										Toast.LENGTH_SHORT).show();
							}

						}
					}
				} else {
					Toast.makeText(this, "获取错误", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
