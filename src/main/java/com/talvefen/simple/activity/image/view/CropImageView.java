/*
 * Shows an image with CropBox overlays that the user can select, move and resize. Each box's
 * matrix is kept in step with the image matrix on pan, zoom and layout. On DOWN a touch hit-tests
 * the boxes, on MOVE it shifts or resizes the grabbed box by the new motion, and on UP it zooms to
 * that box and refits the image. It reads and writes CropController's flags, so setCropController
 * must run before any touch.
 */
package com.talvefen.simple.activity.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 裁剪类
 * 
 * Class for displaying images and cropping boxes for face detection.
 * 
 */
public class CropImageView extends ZoomableImageView {


	public ArrayList cropBoxes = new ArrayList();

	CropBox activeBox = null;
	float downX;
	float downY;
	/**
	 * Result of hitTest when the box was grabbed. 1 is treated as a miss, 32 as a move, and any
	 * other value is passed to resize.
	 */
	int handle;

	private CropController controller;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears the active flag on every box, then activates the first box whose hitTest is not 1. If
	 * the touch hits none, no box stays active.
	 */
	private void updateSelection(MotionEvent motionevent) {
		int i;
		i = 0;
		for (; i < cropBoxes.size(); i++) {
			CropBox cropbox = (CropBox) cropBoxes.get(i);
			cropbox.setActive(false);
			cropbox.update();
		}

		i = 0;
		do {
			if (i >= cropBoxes.size())
				break;
			CropBox cropbox1 = (CropBox) cropBoxes.get(i);
			if (cropbox1.hitTest(motionevent.getX(), motionevent.getY()) == 1) {
				i++;
				continue;
			}
			if (!cropbox1.isActive()) {
				cropbox1.setActive(true);
				cropbox1.update();
			}
			break;
		} while (true);
		invalidate();
	}

	/** 当改变裁剪区域的时候  让区域在视图的范围内 
	 * @param cropboxx
	 */
	private void constrainBox(CropBox cropboxx) {

		// Positive i and k measure how far the box sticks out past the left and top; negative j
		// and l measure how far past the right and bottom. Left and top take precedence: with
		// edges 0..1000 and a box spanning -20 to 900, i is 20 and j becomes 20.
		Rect rect = cropboxx.bounds;
		int i = Math.max(0, getLeft() - rect.left); //左边超出视图
		int j = Math.min(0, getRight() - rect.right); //右边超出视图
		int k = Math.max(0, getTop() - rect.top); //顶部超出视图
		int l = Math.min(0, getBottom() - rect.bottom); //底部超出视图
		if (i != 0)
			j = i;
		if (k != 0)
			l = k;
		
		
		if (j != 0 || l != 0) //位置发生偏移
			translateBy(j, l); //偏移量
			
	}

	/** 放大图片
	 * @param cropboxx
	 */
	private void zoomToBox(CropBox cropboxx) {
		
		Rect rect = cropboxx.bounds;
		
		float f = rect.width();
		float f1 = rect.height();
		// Aims for the box to fill 60% of the view in its tighter dimension, relative to the
		// current zoom, and never below 1. With a 1000x800 view, a 200x100 box and scale 1,
		// min(3.0, 4.8) gives 3.0, a 67% change, so the scale animates.
		float f2 = Math.min((float) getWidth() / f * 0.6F,
				(float) getHeight() / f1 * 0.6F) * getScale();	// 目标缩放度
		float f3 = Math.max(1.0F, f2);

		if (Math.abs(f3 - getScale()) / f3 > 0.1D) {	// 与当前缩放度相差超过10%
			float af[] = new float[2];
			af[0] = cropboxx.boxRect.centerX(); // center X
			af[1] = cropboxx.boxRect.centerY();	// center Y
			// boxRect's center is mapped through the image matrix to get the zoom pivot in view
			// coordinates.
			getImageMatrix().mapPoints(af);
			animateScale(f3, af[0], af[1], 300F); // animate the scale
		}
		
		// 当改变裁剪区域的时候  让区域在视图的范围内 
		constrainBox(cropboxx); 
	}

	@Override
	protected void panBy(float f, float f1) {
		super.panBy(f, f1);
		for (int i = 0; i < cropBoxes.size(); i++) {
			CropBox cropbox = (CropBox) cropBoxes.get(i);
			// A pan shifts each box by the same delta, whereas zoomTo copies the whole image
			// matrix.
			cropbox.matrix.postTranslate(f, f1);
			cropbox.update();
		}

	}

	@Override
	protected void zoomTo(float f, float f1, float f2) {
		super.zoomTo(f, f1, f2);
		CropBox cropbox;
		// cropbox.update() sits in the loop's update clause, so it runs after each box's matrix is
		// copied.
		for (Iterator iterator = cropBoxes.iterator(); iterator.hasNext(); cropbox.update()) {
			cropbox = (CropBox) iterator.next();
			cropbox.matrix.set(getImageMatrix());
		}

	}

	public void setCropBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
		updateBitmap(bitmap, true);
		setImageMatrix(getImageViewMatrix()); // 调整图片适应的尺寸
		int width = ScreenUtil.getWidth();
		int height = ScreenUtil.getHeight();
		Rect rect = new Rect(0, 0, width, height);
		
		// The default square's side is 4/5 of the smaller of ScreenUtil's width and height, and
		// the square is centered: 1080x1920 gives side 864 from (108, 528) to (972, 1392).
		int j = Math.min(width, height) * 4 / 5;
		int k = (width - j) / 2; // 默认方形显示的大小
		int l = (height - j) / 2;
		RectF rectf = new RectF(k, l, k + j, l + j);
		CropBox cropbox = new CropBox(this);
		cropbox.init(getImageViewMatrix(), rect, rectf, false, true);
		cropbox.setActive(true);
		
		setSingleBox(cropbox);
		zoomToBox(cropbox); // 放大到裁剪的区域
		cropbox.setMode(CropMode.None);
		fitImage(true, true); //适应图片
		invalidate();
	}


	public void setSingleBox(CropBox cropbox) {
		cropBoxes.clear();
		cropBoxes.add(cropbox);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < cropBoxes.size(); i++)
			((CropBox) cropBoxes.get(i)).draw(canvas);

	}

	@Override
	protected void onLayout(boolean flag, int i, int j, int k, int l) {
		super.onLayout(flag, i, j, k, l);
		// While ScreenUtil reports no drawable, syncing is skipped. Otherwise each box takes the
		// current image matrix and the active box is zoomed to.
		if (ScreenUtil.getDrawable() == null)
			return;
		for (Iterator iterator = cropBoxes.iterator(); iterator.hasNext();) {
			CropBox cropbox = (CropBox) iterator.next();
			// 同步图片的矩阵
			cropbox.matrix.set(getImageMatrix());
			cropbox.update();
			if (cropbox.active)
				zoomToBox(cropbox);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		// After cropping, touches are not consumed. The controller must be set through
		// setCropController before the first touch.
		if (controller.cropped)
			return false;
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// While pickingFace is set, DOWN and MOVE only change which box is active. UP then makes
			// the active box faceBox, disables the others and clears pickingFace.
			if (controller.pickingFace) {
				updateSelection(motionevent);
				break;
			}
			// The first box hit wins. The position is stored as the base for MOVE deltas.
			for (int i = 0; i < cropBoxes.size(); i++) {
				CropBox cropbox = (CropBox) cropBoxes.get(i);

				int j = cropbox.hitTest(motionevent.getX(), motionevent
						.getY());
				if (j != 1) {
					handle = j;
					activeBox = cropbox;
					downX = motionevent.getX();
					downY = motionevent.getY();
					activeBox
							.setMode(j != 32 ? ((CropMode) (CropMode.Grow))
									: ((CropMode) (CropMode.Move)));
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (controller.pickingFace) {
				// The first active box becomes faceBox and the rest are disabled; returning here
				// skips fitImage below. If no box is active, pickingFace stays set and only
				// activeBox is cleared.
				int k = 0;
				do {
					if (k >= cropBoxes.size())
						break;
					CropBox cropbox1 = (CropBox) cropBoxes.get(k);
					if (cropbox1.isActive()) {
						controller.faceBox = cropbox1;
						for (int l = 0; l < cropBoxes.size(); l++)
							if (l != k)
								((CropBox) cropBoxes.get(l)).setDisabled(true);

						zoomToBox(cropbox1);
						controller.pickingFace = false;
						return true;
					}
					k++;
				} while (true);
			} else if (activeBox != null) {
				zoomToBox(activeBox);
				activeBox.setMode(CropMode.None);
			}
			activeBox = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (controller.pickingFace) {
				updateSelection(motionevent);
				break;
			}
			if (activeBox != null) {
				// Deltas are measured from the previous event and then downX and downY advance, so
				// each MOVE applies only the new motion before the box is pulled back inside the
				// view.
				activeBox.resize(handle, motionevent.getX() - downX,
						motionevent.getY() - downY);
				downX = motionevent.getX();
				downY = motionevent.getY();
				constrainBox(activeBox);
			}
			break;
		}
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_UP:
			fitImage(true, true);
			break;
		case MotionEvent.ACTION_MOVE:
			fitImage(true, true);
			break;
		}
		// Returning true on DOWN keeps the gesture's MOVE and UP events coming to this view.
		return true;
	}
	
	/**
	 * 设置裁剪控制对象
	 * @param contoller 裁剪控制对象
	 */
	public void setCropController(CropController contoller) {
		this.controller = contoller;
	}
}
