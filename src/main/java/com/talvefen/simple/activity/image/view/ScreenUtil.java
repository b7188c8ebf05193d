package com.talvefen.simple.activity.image.view;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Serves the crop screen twice. As a Runnable it runs a crop job off the UI thread while the
 * progress bar shows (handler message 0 shows it, 1 hides it). Its static side reports the bitmap
 * the crop view displays, in whose size the default crop box is measured.
 */
class ScreenUtil implements Runnable {

	/** 当前显示的图片 */
	private static Bitmap displayed;

	final Runnable job;
	final Handler handler;

	/**
	 * controller and message are accepted but not kept.
	 */
	ScreenUtil(CropController controller, String message, Runnable job, Handler handler) {
		this.job = job;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
		try {
			job.run();
		} finally {
			// The hide message is sent in finally, so the progress bar goes away even when job
			// throws.
			handler.sendEmptyMessage(1);
		}
	}

	static void setDrawable(Bitmap bitmap) {
		displayed = bitmap;
	}

	static Bitmap getDrawable() {
		return displayed;
	}

	/**
	 * Throws NullPointerException before any bitmap is shown, or after a reset has set it to null.
	 */
	static int getWidth() {
		return displayed.getWidth();
	}

	static int getHeight() {
		return displayed.getHeight();
	}
}
