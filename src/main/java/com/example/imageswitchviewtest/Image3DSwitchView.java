package com.example.imageswitchviewtest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows its child pictures side by side with the current one in the middle; the side ones are
 * turned away. A horizontal drag moves to a neighbour, a tap goes to the tapped child's own click.
 */
public class Image3DSwitchView extends ViewGroup {
	private int currentImage;
	private int imageWidth;
	private int spacing;
	private float downX, lastX;
	private final int touchSlop;

	public Image3DSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The slop is the platform's distance in pixels before a finger movement counts as a drag
		// rather than a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each picture takes three fifths of the width, so parts of both neighbours show.
		imageWidth = getMeasuredWidth() * 3 / 5;
		// Example: 1000 px wide gives imageWidth 600 and spacing 50, so one step is 650 px.
		spacing = getMeasuredWidth() / 20;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child 0 starts centred: (1000 - 600) / 2 = 200. Child i then sits at 200 + 650 * i.
		int left = (getWidth() - imageWidth) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			int x = left + i * (imageWidth + spacing);
			getChildAt(i).layout(x, 0, x + imageWidth, getHeight());
		}
		// Layout redoes the scroll, so an index set before the first measure, when one step was 0,
		// still ends up centred.
		scrollTo(currentImage * (imageWidth + spacing), 0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Before the first measure imageWidth and spacing are 0, and the offset below would divide
		// by zero.
		if (imageWidth == 0)
			return;
		// Turns each picture by how far it stands from the middle, up to 45 degrees.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Offset is in steps from the middle, 0 for the centred child. With the numbers above,
			// child 1 at scroll 0 gives (850 + 300 - 0 - 500) / 650 = 1, so it turns to -45
			// degrees.
			float offset = (child.getLeft() + imageWidth / 2f - l - getWidth() / 2f) / (imageWidth + spacing);
			child.setRotationY(Math.max(-45f, Math.min(45f, -offset * 45f)));
		}
	}

	/**
	 * Moves the given picture to the middle.
	 */
	public void setCurrentImage(int index) {
		currentImage = index;
		// The index is not clamped here; only the touch path clamps it.
		scrollTo(currentImage * (imageWidth + spacing), 0);
	}

	/**
	 * Lets go of the pictures' drawables.
	 */
	public void release() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ImageView)
				((ImageView) getChildAt(i)).setImageDrawable(null);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// lastX is also set here because after interception onTouchEvent gets no ACTION_DOWN.
			// The first scroll then measures from where the finger went down.
			downX = lastX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > touchSlop) {
			// Taking the events only past the slop leaves taps with the child, so its own click
			// still fires.
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Settles on the picture nearest the middle.
			int index = Math.round(getScrollX() / (float) (imageWidth + spacing));
			// The index is clamped to the children. With no children this gives max(0, -1) = 0.
			setCurrentImage(Math.max(0, Math.min(getChildCount() - 1, index)));
			break;
		}
		// All events are consumed so that a drag keeps coming here until it ends.
		return true;
	}
}
