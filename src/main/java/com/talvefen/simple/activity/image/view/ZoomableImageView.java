package com.talvefen.simple.activity.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows one bitmap fitted to the view (base matrix) with the user's pan and zoom
 * on top of it (supp matrix). CropImageView hooks panBy and zoomTo to move its boxes along.
 */
public class ZoomableImageView extends ImageView {

	/** 适应视图的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 平移缩放的矩阵 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private Bitmap bitmap;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX makes the view draw through setImageMatrix instead of its own scaling.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/** 清除图片 */
	public void reset() {
		updateBitmap(null, true);
	}

	/**
	 * Shows the bitmap fitted to the view; resetSupp drops the earlier pan and zoom. Before the
	 * first layout the fit is made in onLayout.
	 */
	public void updateBitmap(Bitmap bitmap, boolean resetSupp) {
		this.bitmap = bitmap;
		// Recorded for ScreenUtil, so the default crop box is measured on this bitmap; null clears
		// it.
		ScreenUtil.setDrawable(bitmap);
		setImageBitmap(bitmap);
		fitBase();
		if (resetSupp)
			suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());
	}

	private void fitBase() {
		baseMatrix.reset();
		// Before the first layout the width is 0, so the base stays identity until onLayout fits
		// it.
		if (bitmap == null || getWidth() <= 0)
			return;
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		// Fits inside the view without enlarging more than 3 times. Example: a 100x200 bitmap in a
		// 600x800 view gives min(6,3) and min(4,3), so scale 3 and offsets (150, 100).
		float scale = Math.min(Math.min(getWidth() / w, 3F), Math.min(getHeight() / h, 3F));
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (bitmap != null) {
			fitBase();
			setImageMatrix(getImageViewMatrix());
		}
	}

	public Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// Base first, then the user's pan and zoom on top, so supp works in view coordinates.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	public float getScale() {
		suppMatrix.getValues(values);
		// Reads the supp matrix only, so 1 means no user zoom whatever the fit scale is.
		return values[Matrix.MSCALE_X];
	}

	/** 平移 */
	protected void panBy(float dx, float dy) {
		// Changes only the supp matrix; callers must call setImageMatrix to show it, as
		// translateBy does.
		suppMatrix.postTranslate(dx, dy);
	}

	/** 缩放到 scale, 以 (centerX, centerY) 为中心 */
	protected void zoomTo(float scale, float centerX, float centerY) {
		// Scales by the ratio to the current zoom, so calling zoomTo(2, ...) twice stays at 2
		// rather than 4.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		// Afterwards fitImage closes any gap at the edges or centres a smaller image.
		fitImage(true, true);
	}

	/** The zoom is applied at once; durationMs is not animated. */
	protected void animateScale(float scale, float centerX, float centerY, float durationMs) {
		zoomTo(scale, centerX, centerY);
	}

	protected void translateBy(float dx, float dy) {
		panBy(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** 居中: moves the image so it fills the view, or is centred where it is smaller. */
	protected void fitImage(boolean horizontal, boolean vertical) {
		if (bitmap == null)
			return;
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = 0, dy = 0;
		if (vertical) {
			// If the image is smaller than the view it is centred; otherwise the edge with a gap
			// is pulled back. Example: height 1000 in an 800 view with top 50 gives dy = -50.
			if (rect.height() < getHeight())
				dy = (getHeight() - rect.height()) / 2 - rect.top;
			else if (rect.top > 0)
				dy = -rect.top;
			else if (rect.bottom < getHeight())
				dy = getHeight() - rect.bottom;
		}
		if (horizontal) {
			if (rect.width() < getWidth())
				dx = (getWidth() - rect.width()) / 2 - rect.left;
			else if (rect.left > 0)
				dx = -rect.left;
			else if (rect.right < getWidth())
				dx = getWidth() - rect.right;
		}
		// Goes through panBy, so a subclass hooking panBy also sees this correction.
		panBy(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}
