/*
 * Turns touches into changes of a shared ZoomState: one finger pans and two fingers pinch-zoom.
 * Each handled move writes the state and calls notifyObservers, which redraws an observing
 * ImageZoomView. setZoomState must be called before the first move, and every event is consumed.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ImageTouchListener implements View.OnTouchListener {
	private float lastX;
	private float lastY;
	private float pinchDistance;
	private TouchMode mode = TouchMode.PAN;
	private ZoomState zoomState;

	private float distance(float x1, float x2, float y1, float y2) {
		return (float) Math.pow(
				Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2), 0.5);
	}

	/**
	 * 设置缩放状态
	 */
	public void setZoomState(ZoomState state) {
		zoomState = state;
	}

	/**
	 * 响应触摸图像
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int pointerCount = event.getPointerCount();

		// one touch: pan
		if (pointerCount == 1) {
			float x = event.getX();
			float y = event.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				break;

			case MotionEvent.ACTION_MOVE:
				// Dividing by the view size keeps pan in view fractions, so dragging right by half
				// the view width lowers panX by 0.5.
				float dx = (x - lastX) / v.getWidth();
				float dy = (y - lastY) / v.getHeight();
				zoomState.setPanX(zoomState.getPanX() - dx);
				zoomState.setPanY(zoomState.getPanY() - dy);
				zoomState.notifyObservers();
				lastX = x;
				lastY = y;
				break;
			}
		}

		// two touches: zoom
		if (pointerCount == 2) {
			float x1 = event.getX(0);
			float y1 = event.getY(0);

			float x2 = event.getX(1);
			float y2 = event.getY(1);
			float pinchDistance2 = distance(x1, x2, y1, y2);

			switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:

				pinchDistance = distance(x1, x2, y1, y2);
				break;

			case MotionEvent.ACTION_POINTER_UP:

				// The finger that stays down becomes the pan anchor, so the next one-finger move
				// does not jump.
				lastX = x2;
				lastY = y2;
				break;

			case MotionEvent.ACTION_POINTER_2_UP:

				lastX = x1;
				lastY = y1;
				break;

			case MotionEvent.ACTION_MOVE:
				// Zoom is multiplied by 5 raised to the relative gap change, so a gap that grows
				// from 100 to 150 px scales zoom by about 2.24. Saving the new gap makes each move
				// apply only its own change.
				float pinchScale = (pinchDistance2 - pinchDistance)
						/ pinchDistance;
				float factor = (float) Math.pow(20, pinchScale);

				Log.d("Gap", String.valueOf(factor));
				/** 缩放比例调整 */
				zoomState.setZoom((float) Math.pow(5, pinchScale)
						* zoomState.getZoom());

				zoomState.notifyObservers();
				pinchDistance = pinchDistance2;
				break;
			}
		}

		return true;
	}
}
