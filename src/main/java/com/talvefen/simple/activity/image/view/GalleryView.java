package com.talvefen.simple.activity.image.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 带图片旋转效果的Gallery
 *
 */
public class GalleryView extends Gallery {

    /**
     * Graphics Camera used for transforming the matrix of ImageViews
     */
    private Camera mCamera = new Camera();

    /**
     * The maximum angle the Child ImageView will be rotated by
     */
    private int mMaxRotationAngle = 45;

    /**
     * The maximum zoom on the centre Child
     */
    private int mMaxZoom = -120;

    /**
     * The Centre of the Coverflow
     */
    private int mCoveflowCenter;

    /**
     * Without this, getChildStaticTransformation is never called for the children.
     */
    public GalleryView(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * Get the Centre of the ImageView
     * 获取控件中心点
     *
     * @param view ImageView
     * @return The centre of the Given ImageView 中心点坐标
     */
    private static int getViewCenter(View view) {
        return view.getLeft() + (view.getWidth() / 2);
    }

    /**
     * Transform the Image Bitmap by the Angle passed
     *
     * @param imageView ImageView the ImageView whose bitmap we want to rotate
     *                  图片
     * @param t         transformation
     * @param angle     the Angle by which to rotate the Bitmap
     */
    private void transformImageBitmap(ImageView imageView, Transformation t,
                                      int angle) {
        // Save and restore bracket the camera so each child starts from an untransformed camera.
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();
        final int imageHeight = imageView.getLayoutParams().height;
        final int imageWidth = imageView.getLayoutParams().width;
        final int rotation = Math.abs(angle);
        // In this Section of code We Zoom out the Bitmap whilst we also rotate
        // the Bitmap (Depending On the Angle we are rotating by

        mCamera.translate(0.0f, 0.0f, -20.0f);
        if (rotation < mMaxRotationAngle) {
            float zoomAmount = (float) (mMaxZoom + (rotation * 1.0));
            mCamera.translate(0.0f, 0.0f, zoomAmount);
        }

        mCamera.rotateY(angle);
        mCamera.getMatrix(imageMatrix);
        // Pivots the rotation on the image center. These are LayoutParams values, so children need
        // fixed pixel sizes; MATCH_PARENT or WRAP_CONTENT yield -1 or -2.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
        mCamera.restore();
    }

    /**
     * The midpoint of the content area between the left and right padding.
     */
    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    /**
     * 旋转图片
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Every child is cast to ImageView, so any other child type throws.
        final int childCenter = getViewCenter(child);
        final int childWidth = child.getWidth();
        int rotationAngle = 0;

        t.clear(); // 重新设置矩阵信息
        t.setTransformationType(Transformation.TYPE_BOTH);

        if (childCenter == mCoveflowCenter) { // 图片位置在中心的时候
            transformImageBitmap((ImageView) child, t, 0);
        } else { // 没有在中心的图片，就旋转角度
            // The angle scales with the distance from center measured in child widths. With width
            // 200 and an offset of 100, the angle is 22. Children left of center get positive
            // angles. The result is clamped to ±mMaxRotationAngle.
            rotationAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);
            if (Math.abs(rotationAngle) > mMaxRotationAngle) //是否超过最大角度
                rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle
                        : mMaxRotationAngle;
            transformImageBitmap((ImageView) child, t, rotationAngle);
        }

        // Returning true makes the framework apply t to the child.
        return true;
    }

    /**
     * Get the maximum Rotation Angle
     *
     * @return The maximum Rotation Angle
     */
    public int getMaxRotationAngle() {
        return mMaxRotationAngle;
    }

    /**
     * Get the maximum Zoom
     *
     * @return The maximum Zoom
     */
    public int getMaxZoom() {
        return mMaxZoom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The center is 0 until the first size change, so it is recomputed here.
        this.mCoveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Set the maximum Rotation Angle of the ImageView's in the Coverflow
     *
     * @param maxRotationAngle The maximum Rotation Angle
     */
    public void setMaxRotationAngle(int maxRotationAngle) {
        mMaxRotationAngle = maxRotationAngle;
    }

    /**
     * Set the maximum Zoom Amount for the centered ImageView in the Coverflow
     *
     * @param maxZoom The maximum Zoom for the Centered ImageView
     */
    public void setMaxZoom(int maxZoom) {
        mMaxZoom = maxZoom;
    }
}
