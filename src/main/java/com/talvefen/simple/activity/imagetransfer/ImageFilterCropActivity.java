/*
 * Lets the user crop and rotate one image and save it as an avatar. onCreate reads the screen
 * size, binds views and listeners, builds userKey, and then loads the image whose path a caller
 * left in the static pendingImagePath. The bitmap goes to a CropImageView and to a CropController,
 * which reports progress through CropHandler. Cancel and back both ask for confirmation, and
 * confirm starts SaveAvatarTask, which reads cropController, userKey and progressDialog from this
 * activity.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.image.view.CropController;
import com.talvefen.simple.activity.image.view.CropImageView;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.util.BitmapLoader;

import net.yunxiaoyuan.pocket.teacher.R;

public class ImageFilterCropActivity extends Activity {

	/** 屏幕宽度 */
	protected int screenWidth;
	/** 屏幕高度 */
	protected int screenHeight;

	/** 用户临时图片路径 */
	public static String pendingImagePath;
	/** 用户选择的图像路径 */
	private String imagePath;
	/** 待裁剪的图片 */
	private Bitmap bitmap;

	private Button cancelButton;
	private Button confirmButton;
	private CropImageView cropView;
	CropController cropController;
	ProgressBar progressBar;
	private Button rotateLeftButton;
	private Button rotateRightButton;
	/** 等待对话框 */
	Dialog progressDialog = null;
	/**  图像缓存key */
	String userKey = null;

	/**
	 * Passed to each CropController built in setupCropper, so that crop work can toggle
	 * progressBar through CropHandler.
	 */
	Handler handler = new CropHandler(this);

	/** 获取用户key */
	private void loadUserKey() {
		// A name u and domain d give the userKey u@d, which is the key that SaveAvatarTask caches
		// the avatar under.
		SaveUserStore store = new SaveUserStore(ImageFilterCropActivity.this,
				"SaveUser");
		String userName;

		try {
			userName = AesCipher.decrypt(store.getUserName(),
					"ENCRYPTION_KEY_PLACEHOLDER");
			userKey = userName + "@" + ((MainApplication) getApplication()).getDomain();
		} catch (Exception e1) {
			// 解密失败时直接使用原值
			userName = store.getUserName();
			userKey = userName + "@" + ((MainApplication) getApplication()).getDomain();
		}
	}

	/** 设置图像裁剪器 */
	private void setupCropper(Bitmap bitmap) {
		// Clears the view before the new bitmap is shown, then replaces cropController with one
		// bound to this view, this bitmap and handler.
		cropView.reset();
		cropView.setImageBitmap(bitmap);
		cropView.updateBitmap(bitmap, true);
		cropController = new CropController(this, cropView, handler);
		cropController.setSourceBitmap(bitmap);
	}

	/** 绑定画面组件 */
	private void bindViews() {
		cancelButton = (Button) findViewById(R.id.imagefilter_crop_cancel);
		confirmButton = (Button) findViewById(R.id.imagefilter_crop_determine);
		cropView = (CropImageView) findViewById(R.id.imagefilter_crop_display);
		progressBar = (ProgressBar) findViewById(R.id.imagefilter_crop_progressbar);
		rotateLeftButton = (Button) findViewById(R.id.imagefilter_crop_left);
		rotateRightButton = (Button) findViewById(R.id.imagefilter_crop_right);
	}

	/** 绑定监听处理 */
	private void bindListeners() {
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new SaveClickListener(this));
		rotateLeftButton.setOnClickListener(new RotateLeftListener(this));
		rotateRightButton.setOnClickListener(new RotateRightListener(this));
	}

	/** 加载图像 */
	private void loadImage() {
		// The static path is a one-shot handoff: it is copied here and cleared below, so a later
		// launch without a fresh path finds it null.
		imagePath = pendingImagePath;

		if (pendingImagePath == null) {
			Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
			finish();
		}

		pendingImagePath = null;

		try {
			// The bitmap is sized against the screen measured in onCreate. Both a null result and
			// any exception end the activity with RESULT_CANCELED and the same toast.
			bitmap = BitmapLoader.loadScaledBitmap(imagePath, screenWidth,
					screenHeight);

			if (null == bitmap) {
				Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
				finish();
			} else {
				setupCropper(bitmap); // 设置图像剪切器
			}
		} catch (Exception e2) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Used by both the cancel button and the back key. The positive button ends the activity as
	 * cancelled, and the negative one only closes the dialog.
	 */
	final void confirmCancel() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("温馨提示");
		ad.setIcon(android.R.drawable.ic_dialog_alert);
		ad.setMessage("你确定要取消编辑吗?");
		ad.setPositiveButton("确定", new ConfirmCancelListener(this));
		ad.setNegativeButton("取消", new DismissDialogListener(this));
		ad.create().show();
	}

	@Override
	public void onBackPressed() {
		confirmCancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefilter_crop_activity);
		// 屏幕大小初始化
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The screen size is read before loadImage scales to it, and views are bound before
		// listeners are attached or cropView is used.
		bindViews();
		loadUserKey();
		bindListeners();
		loadImage(); // 加载照片
	}

}
