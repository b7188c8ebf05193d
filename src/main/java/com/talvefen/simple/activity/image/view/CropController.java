/*
 * Coordinates cropping between a CropImageView and background work. setSourceBitmap stores the
 * image and starts face detection on a new thread, and FaceDetectTask posts its result back
 * through handler. pickingFace, faceBox and cropped are shared with the view, which checks them on
 * touches. getCroppedBitmap cuts the faceBox region out once.
 */
package com.talvefen.simple.activity.image.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

/**
 * 图片裁剪控制类
 */
public class CropController {

	public boolean pickingFace;
	public CropBox faceBox; // 人脸检测的选择框
	public boolean cropped;	//是否裁剪完成
	private Context context; // 当前的上下文
	CropImageView cropView; // 裁剪图像视图
	Handler handler;
	Bitmap sourceBitmap;
	Runnable detectTask = new FaceDetectTask(this);

	public CropController(Context context, CropImageView cropView, Handler handler) {
		this.context = context;
		this.cropView = cropView;
		this.cropView.setCropController(this); //设置裁剪控制对象
		this.handler = handler;
	}

	// 在新线程中执行任务
	private void runInBackground(String progressMessage, Runnable background, Handler handler) {
		new Thread(new ScreenUtil(this, progressMessage, background, handler)).start();
	}

	private Bitmap cropToBox(Bitmap bitmap) {
		// Runs at most once: cropped becomes true, after which the view also stops consuming
		// touches. A 300x200 crop rect gives a 300x200 ARGB_8888 bitmap with that source region
		// drawn to fill it.
		if (!cropped && faceBox != null) {
			cropped = true;
			Rect rect = faceBox.getCropRect();
			int i = rect.width();
			int j = rect.height();
			Bitmap bitmap1 = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
			(new Canvas(bitmap1)).drawBitmap(bitmap, rect, new Rect(0, 0, i, j), null);
			bitmap = bitmap1;
		}
		return bitmap;
	}

	private void startFaceDetection() {
		// context must be an Activity for this cast, and no work starts once that activity is
		// finishing.
		if (((Activity) context).isFinishing())
			return;
		runInBackground("请稍等...", new FaceDetectionStarter(this), handler);
	}

	/**
	 * 取得裁剪后的图片
	 */
	public Bitmap getCroppedBitmap() {
		Bitmap bitmap = cropToBox(sourceBitmap);
		cropView.cropBoxes.clear();
		
		return bitmap;
	}

	/** 开始图像旋转的任务 */
	public void startRotateTask(float degrees) {
		if (((Activity) context).isFinishing())
			return;
		runInBackground("请稍等...", new RotateTask(this, degrees), handler);
	}

	public void setSourceBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
		
		startFaceDetection();//开始检测人脸
	}
}
