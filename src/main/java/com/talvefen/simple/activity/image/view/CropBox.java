/*
 * Crop rectangle kept in image coordinates, with bounds as its on-screen copy mapped through a
 * private copy of the image matrix. init must run first, since matrix, boxRect and imageRect start
 * null. A touch goes through hitTest to pick edges or a move; resize then turns the screen drag
 * into image units, shifts or grows the box inside the image, recomputes bounds and redraws.
 */
package com.talvefen.simple.activity.image.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * 裁剪框: a crop rectangle in image coordinates (boxRect), drawn through matrix (the image
 * matrix) at bounds in view coordinates. hitTest answers 1 for nothing, 32 for inside, else the
 * touched edges (2 left, 4 right, 8 top, 16 bottom, plus 1).
 */
public class CropBox {

	static final int GROW_NONE = 1;
	static final int GROW_LEFT_EDGE = 2;
	static final int GROW_RIGHT_EDGE = 4;
	static final int GROW_TOP_EDGE = 8;
	static final int GROW_BOTTOM_EDGE = 16;
	static final int MOVE = 32;

	Matrix matrix;
	/** 裁剪区域(图片坐标) */
	RectF boxRect;
	/** 显示区域(视图坐标) */
	Rect bounds;
	/** The active box; it is zoomed to again on each layout. */
	boolean active;
	private RectF imageRect;
	private boolean disabled;
	private boolean keepAspect;
	private float aspect;
	private CropMode mode = CropMode.None;
	private final View view;
	private final Paint outlinePaint = new Paint();
	private final Paint dimPaint = new Paint();

	public CropBox(View view) {
		this.view = view;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setAntiAlias(true);
		dimPaint.setARGB(125, 50, 50, 50);
	}

	public void init(Matrix m, Rect image, RectF crop, boolean circle, boolean maintainAspect) {
		// The matrix is copied, so later changes to the caller's matrix do not move this box;
		// boxRect is kept by reference and edited in place.
		matrix = new Matrix(m);
		boxRect = crop;
		imageRect = new RectF(image);
		keepAspect = maintainAspect;
		// The aspect ratio is fixed from the initial crop, e.g. 300x200 gives 1.5, and grow keeps
		// it when maintainAspect is set.
		aspect = boxRect.width() / boxRect.height();
		bounds = computeLayout();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setMode(CropMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	public void update() {
		bounds = computeLayout();
	}

	public Rect getCropRect() {
		return new Rect((int) boxRect.left, (int) boxRect.top, (int) boxRect.right, (int) boxRect.bottom);
	}

	private Rect computeLayout() {
		RectF r = new RectF(boxRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	public int hitTest(float x, float y) {
		Rect r = computeLayout();
		final float slop = 20F;
		int hit = GROW_NONE;
		// With bounds (100,100,300,300) and slop 20, a touch at (105,200) gives 1|2 = 3, one at
		// (200,200) gives 32 and one at (400,400) stays 1.
		boolean vertical = y >= r.top - slop && y < r.bottom + slop;
		boolean horizontal = x >= r.left - slop && x < r.right + slop;
		if (Math.abs(r.left - x) < slop && vertical)
			hit |= GROW_LEFT_EDGE;
		if (Math.abs(r.right - x) < slop && vertical)
			hit |= GROW_RIGHT_EDGE;
		if (Math.abs(r.top - y) < slop && horizontal)
			hit |= GROW_TOP_EDGE;
		if (Math.abs(r.bottom - y) < slop && horizontal)
			hit |= GROW_BOTTOM_EDGE;
		if (hit == GROW_NONE && r.contains((int) x, (int) y))
			hit = MOVE;
		return hit;
	}

	/** Moves (edge 32) or grows (the edges hitTest gave) the box by a drag of (dx, dy) on screen. */
	public void resize(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE)
			return;
		// Screen deltas are scaled by image size over screen size; a box 200 image pixels wide
		// drawn 400 wide turns a 10-pixel drag into 5.
		float xDelta = dx * (boxRect.width() / r.width());
		float yDelta = dy * (boxRect.height() / r.height());
		if (edge == MOVE) {
			boxRect.offset(xDelta, yDelta);
			// These two offsets push the box back inside the image: first right or down when it
			// passed the left or top edge, then left or up when it passed the right or bottom
			// edge.
			boxRect.offset(Math.max(0, imageRect.left - boxRect.left), Math.max(0, imageRect.top - boxRect.top));
			boxRect.offset(Math.min(0, imageRect.right - boxRect.right), Math.min(0, imageRect.bottom - boxRect.bottom));
		} else {
			if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0)
				xDelta = 0;
			if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0)
				yDelta = 0;
			// Dragging the left or top edge outward gives a negative delta, so it is negated to
			// grow; grow then widens both sides equally.
			grow((edge & GROW_LEFT_EDGE) != 0 ? -xDelta : xDelta, (edge & GROW_TOP_EDGE) != 0 ? -yDelta : yDelta);
		}
		bounds = computeLayout();
		view.invalidate();
	}

	private void grow(float dx, float dy) {
		if (keepAspect) {
			if (dx != 0)
				dy = dx / aspect;
			else if (dy != 0)
				dx = dy * aspect;
		}
		RectF r = new RectF(boxRect);
		// Growth is capped so the box can at most fill the image; e.g. with an image 1000 wide, a
		// box 900 wide and dx 80 the width would be 1060, so dx becomes 50.
		if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2F;
			if (keepAspect)
				dy = dx / aspect;
		}
		if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2F;
			if (keepAspect)
				dx = dy * aspect;
		}
		r.inset(-dx, -dy);
		// 最小 25 像素
		if (r.width() < 25F)
			r.inset(-(25F - r.width()) / 2F, 0F);
		float minHeight = keepAspect ? 25F / aspect : 25F;
		if (r.height() < minHeight)
			r.inset(0F, -(minHeight - r.height()) / 2F);
		if (r.left < imageRect.left)
			r.offset(imageRect.left - r.left, 0F);
		else if (r.right > imageRect.right)
			r.offset(imageRect.right - r.right, 0F);
		if (r.top < imageRect.top)
			r.offset(0F, imageRect.top - r.top);
		else if (r.bottom > imageRect.bottom)
			r.offset(0F, imageRect.bottom - r.bottom);
		boxRect.set(r);
	}

	/** Dims the image outside the active box and outlines the box. */
	public void draw(Canvas canvas) {
		if (disabled)
			return;
		if (active) {
			canvas.save();
			// DIFFERENCE clips out the box so only the area around it is dimmed; save and restore
			// keep that clip from hiding the outline.
			canvas.clipRect(bounds, Region.Op.DIFFERENCE);
			canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), dimPaint);
			canvas.restore();
			outlinePaint.setColor(0xFFFF8A00);
		} else {
			outlinePaint.setColor(0xFF000000);
		}
		canvas.drawRect(bounds, outlinePaint);
	}
}
