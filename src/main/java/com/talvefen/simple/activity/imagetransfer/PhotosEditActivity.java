/*
 * Shows an image from the path in the intent extra mImagePath_High and lets the user pan, zoom,
 * rotate and pick one of five filters before saving. ImageZoomView draws the image from a
 * ZoomState that it shares with ImageTouchListener and the zoom buttons. edittype decides whether
 * rotate and SaveEditedPhotoTask work on the original bitmap or on a filtered copy built from it.
 * The finish button saves through SaveEditedPhotoTask, while the back button and the back key both
 * close without setting a result.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;

import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.BitmapUtil;

import net.yunxiaoyuan.pocket.teacher.R;

public class PhotosEditActivity extends BaseActivity {

	private ImageZoomView imageView;
	/**
	 * Shared by the view, the touch listener and the zoom buttons. It stays null when the image
	 * fails to load.
	 */
	ZoomState zoomState;
	private ImageTouchListener iTouchListener;

	private Button finishButton;
	private ImageView backButton;
	private ImageView rotateLeftButton;
	private ImageView rotateRightButton;
	private ImageView zoomOutButton;
	private ImageView zoomInButton;

	Bitmap bitmap;
	/**
	 * Holds the filtered copy; edittype 1 means the unfiltered bitmap is used and filteredBitmap is ignored.
	 */
	Bitmap filteredBitmap;

	/** 图像路径 */
	String savedPath;
	/** 生成的图像名称，以时间戳标识 */
	String savedName;
	/** 等待对话框 */
	Dialog progressDialog = null;

	/**
	 * 1 = original, 2 to 5 = the filter applied to filteredBitmap.
	 */
	int edittype = 1;

	/** 绑定画面组件 */
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.photosedit_back);
		finishButton = (Button) findViewById(R.id.photosedit_finish);
		imageView = (ImageZoomView) findViewById(R.id.photosedit_img);
		rotateLeftButton = (ImageView) findViewById(R.id.photosedit_left_rotate);
		rotateRightButton = (ImageView) findViewById(R.id.photosedit_right_rotate);
		zoomInButton = (ImageView) findViewById(R.id.photosedit_zoomout);
		zoomOutButton = (ImageView) findViewById(R.id.photosedit_zoomin);
	}

	/**
	 * Rotates the original, and outside mode 1 also the filtered copy, by the same angle. Both
	 * then stay aligned for saving and for any filter chosen later.
	 */
	final void rotate(int degreeAmount) {
		Matrix m = new Matrix();
		m.postRotate(degreeAmount);
		if (edittype == 1) {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
			imageView.setImage(bitmap);
		} else {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
			filteredBitmap = Bitmap.createBitmap(filteredBitmap, 0, 0, filteredBitmap.getWidth(),
					filteredBitmap.getHeight(), m, true);
			imageView.setImage(filteredBitmap);
		}
	}

	/** 绑定监听处理 */
	private void bindListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
		finishButton.setOnClickListener(new FinishEditClickListener(this)); // 完成编辑并保存图片
		rotateLeftButton.setOnClickListener(new PhotoRotateLeftListener(this));
		rotateRightButton.setOnClickListener(new PhotoRotateRightListener(this));
		// The view ids are swapped against what the buttons do: photosedit_zoomout steps zoom up,
		// photosedit_zoomin steps it down.
		zoomInButton.setOnClickListener(new ZoomInListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutListener(this));
	}

	/** 加载图像 */
	private void loadImage() {
		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("mImagePath_High");

		System.out.println("imagePath1:" + imagePath);

		if (imagePath == null) {
			Toast.makeText(context, "图片获取失败", Toast.LENGTH_SHORT).show();
			finish();
		}
		// Loads the image at full size from the path. If the result is null, no ZoomState or touch
		// listener is set up.
		bitmap = StoragePaths.loadBitmap(imagePath); // 加载原图像

		if (bitmap != null) {
			imageView.setImage(bitmap);
			zoomState = new ZoomState();
			imageView.setZoomState(zoomState);
			iTouchListener = new ImageTouchListener();
			iTouchListener.setZoomState(zoomState);
			imageView.setOnTouchListener(iTouchListener);
			// Centres the view at pan 0.5, 0.5 and zoom 1, the state in which ImageZoomView shows
			// the whole image.
			resetZoom();
		}
		BitmapCache.bitmapCache = new HashMap(); // 把bitmapCache清空

	}

	private void resetZoom() {
		zoomState.setPanX(0.5f);
		zoomState.setPanY(0.5f);
		zoomState.setZoom(1f);
		zoomState.notifyObservers();
	}

	/**
	 * Each editphotoN builds its filtered copy from the current original, so filters never stack.
	 * Mode 1 only shows the original again.
	 */
	public void editphoto1(View view) {
		imageView.setImage(bitmap);
		edittype = 1;
	}

	public void editphoto2(View view) {
		filteredBitmap = BitmapUtil.applyLomoFilter(bitmap);
		imageView.setImage(filteredBitmap);
		edittype = 2;
	}

	public void editphoto3(View view) {
		filteredBitmap = BitmapUtil.applyColorAdjust(bitmap, 0, 127, 127);
		imageView.setImage(filteredBitmap);
		edittype = 3;
	}

	public void editphoto4(View view) {
		filteredBitmap = BitmapUtil.applySepia(bitmap);
		imageView.setImage(filteredBitmap);
		edittype = 4;
	}

	public void editphoto5(View view) {
		// Passes the bitmap's centre point, which is (400, 300) for an 800x600 image.
		filteredBitmap = BitmapUtil.addSunshine(bitmap, bitmap.getWidth() / 2,
				bitmap.getHeight() / 2);
		imageView.setImage(filteredBitmap);
		edittype = 5;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photosedit);
		// 屏幕大小初始化
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		bindViews();
		bindListeners();
		loadImage(); // 加载照片
	}

	@Override
	protected void onDestroy() {
		System.out.println("图片编辑页面结束~");

		// filteredBitmap is null until a filter is chosen, so each bitmap is checked before it is
		// recycled.
		if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
			filteredBitmap.recycle();
		}

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		super.onDestroy();
	}

	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the back button: it finishes with the roll-down exit animation
		// and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.roll_down);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
