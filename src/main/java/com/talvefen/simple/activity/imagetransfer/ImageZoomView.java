/*
 * Draws a bitmap panned and zoomed by an observed ZoomState, and each notification from that state
 * invalidates the view. onDraw maps the state to a source rectangle of the bitmap and a
 * destination rectangle on the canvas. aspectRatio is refreshed on layout and in setImage and
 * keeps the scale equal on both axes, so zoom 1 shows the whole image. Nothing is drawn until both
 * an image and a state are set.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private ZoomState zoomState;
	private Bitmap image;
	private float aspectRatio;

	/**
	 * Divides the image ratio by the view ratio, so a 2000x1000 image in a 1000x1000 view gives 2.
	 */
	private void updateAspectRatio() {
		if (image != null) {
			float imageRatio = (float) image.getWidth()
					/ (float) image.getHeight();
			float viewRatio = (float) getWidth() / (float) getHeight();
			aspectRatio = imageRatio / viewRatio;
		}
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null || zoomState == null) {
			return;
		}

		int canvasWidth = getWidth();
		int canvasHeight = getHeight();
		int bitmapWidth = image.getWidth();
		int bitmapHeight = image.getHeight();

		float panX = zoomState.getPanX();
		float panY = zoomState.getPanY();
		// Gives the bitmap-to-canvas scale per axis. For that example at zoom 1, zoomX =
		// 1*1000/2000 = 0.5 and zoomY = 0.5*1000/1000 = 0.5.
		float zoomX = zoomState.getZoomX(aspectRatio) * canvasWidth / bitmapWidth;
		float zoomY = zoomState.getZoomY(aspectRatio) * canvasHeight / bitmapHeight;

		 // 定义相对于图像大小的源矩形
		srcRect.left = (int) (panX * bitmapWidth - canvasWidth / (zoomX * 2));
		srcRect.top = (int) (panY * bitmapHeight - canvasHeight / (zoomY * 2));
		// At pan 0.5 the example gives left 0, top -500, right 2000 and bottom 1500.
		srcRect.right = (int) (srcRect.left + canvasWidth / zoomX);
		srcRect.bottom = (int) (srcRect.top + canvasHeight / zoomY);

		// 定义画布视图上的目标矩形
		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = canvasWidth;
		dstRect.bottom = canvasHeight;

		// 源矩形超出图像边界时，裁掉超出部分并相应收缩目标矩形
		if (srcRect.left < 0) {
			dstRect.left += -srcRect.left * zoomX;
			srcRect.left = 0;
		}
		if (srcRect.right > bitmapWidth) {
			dstRect.right -= (srcRect.right - bitmapWidth) * zoomX;
			srcRect.right = bitmapWidth;
		}
		if (srcRect.top < 0) {
			// In the example, the top of -500 moves dstRect.top to 250 and the bottom of 1500
			// moves dstRect.bottom to 750, which centres the image.
			dstRect.top += -srcRect.top * zoomY;
			srcRect.top = 0;
		}
		if (srcRect.bottom > bitmapHeight) {
			dstRect.bottom -= (srcRect.bottom - bitmapHeight) * zoomY;
			srcRect.bottom = bitmapHeight;
		}

		canvas.drawBitmap(image, srcRect, dstRect, paint);
	}

	// 这两个方法负责更新图片与视图的宽高比
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateAspectRatio();
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
		updateAspectRatio();
		invalidate();
	}

	public void setZoomState(ZoomState state) {
		// Detaches from the old state so that its later changes stop redrawing this view.
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}

		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}

	public void update(Observable arg0, Object arg1) {
		invalidate();
	}
}
