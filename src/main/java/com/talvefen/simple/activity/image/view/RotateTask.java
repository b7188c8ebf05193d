package com.talvefen.simple.activity.image.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Background job of CropController.startRotateTask: turns the source bitmap by the given degrees
 * (the rotate buttons pass 90 and 270), then on the handler's thread shows it with a fresh crop
 * box.
 */
class RotateTask implements Runnable {

	final CropController owner;
	final float degrees;

	RotateTask(CropController owner, float degrees) {
		this.owner = owner;
		this.degrees = degrees;
	}

	@Override
	public void run() {
		Bitmap bitmap = owner.sourceBitmap;
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees);
		// The rotation runs off the UI thread; at 90 or 270 degrees the new bitmap's width and
		// height swap.
		final Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		owner.sourceBitmap = rotated;
		owner.handler.post(new Runnable() {
			public void run() {
				// View changes must run on the handler's thread, and faceBox is read only after
				// setCropBitmap has made the boxes.
				owner.cropView.setCropBitmap(rotated);
				if (owner.cropView.cropBoxes.size() > 0)
					owner.faceBox = (CropBox) owner.cropView.cropBoxes.get(0);
			}
		});
	}
}
