/*
 * Extends the platform Gallery so each child is tilted, pushed in depth and faded according to how
 * far its centre lies from the gallery's centre. Enabling static transformations makes the
 * framework ask getChildStaticTransformation for each child when drawing. That method computes a
 * clamped Y rotation, and transformChild turns it into a matrix through one shared Camera.
 * galleryCenter is set only in onSizeChanged, so it stays 0 until the first size change.
 */
package com.itheima.gellery3d;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class CustomGallery extends Gallery {

	private int galleryCenter;//Gallery的中心点
	private Camera camera;

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 打开图片静态转换, 表示允许我们来管理图片效果
		setStaticTransformationsEnabled(true);
		camera = new Camera();
	}

	/**
	 * 返回子View的水平中心点
	 * @param childView
	 * @return
	 */
	private int getChildCenterX(View childView){
		return childView.getWidth()/2 + childView.getLeft();
	}

	/**
	 * 图片静态转换
	 * @param img
	 * @param rotateDegree	绕Y轴旋转的角度
	 * @param tf
	 */
	private void transformChild(ImageView img, int rotateDegree, Transformation tf){
		camera.save();//保存camera现在的状态
		
		camera.translate(0, 0, 100);
		// Net z is 100 plus this value. A centred child at 0 degrees ends at -150 and a 50-degree
		// child at -75, so the centre child sits nearest the viewer and looks largest.
		int depthz = (int) (Math.abs(rotateDegree) * 1.5 - 250);
		camera.translate(0, 0, depthz);
		
		// Opacity falls linearly from 255 at 0 degrees to 130 at 50 degrees.
		img.setAlpha((int) (255 - Math.abs(rotateDegree) * 2.5));
		
		camera.rotateY(rotateDegree);
		
		Matrix matrix = tf.getMatrix();
		camera.getMatrix(matrix);

		// 预先将图片平移到中心, 再绕Y轴旋转, 最后再平移回来
		matrix.preTranslate(-img.getWidth()/2, -img.getHeight()/2);
		matrix.postTranslate(img.getWidth()/2, img.getHeight()/2);
		
		// Pairing this with save keeps translations and rotations from piling up across children,
		// since every child reuses the same Camera.
		camera.restore();//camera到之前保存的状态
	}

	private int getGalleryCenterPoint(){
		return getWidth()/2;
	}
	
	//根据子View与Gallery中心的距离计算旋转效果
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		//旋转角度限制在-50到50之间
		int rotateDegree = 0;
		int childCenterX = getChildCenterX(child);
		if(childCenterX != galleryCenter){
			// For a 480-wide gallery (centre 240) and a 240-wide child centred at 360:
			// (240-360)/240*50 = -25. A child centred at 600 gives -75, which is clamped to -50.
			// Children left of centre get positive angles.
			rotateDegree = (int) (((float)galleryCenter - childCenterX)/child.getWidth()*50);
			if(Math.abs(rotateDegree) > 50){
				rotateDegree = (rotateDegree > 0 ? 50 : -50);
			}
		}
		
		// Clearing drops the matrix and alpha from the previous pass. Returning true tells the
		// framework to apply t to this child.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		transformChild((ImageView) child, rotateDegree, t);
		
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		galleryCenter = getGalleryCenterPoint();
	}

}
