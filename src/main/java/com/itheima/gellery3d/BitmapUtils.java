/*
 * Builds a reflected version of a drawable resource and keeps it per resource id.
 * getReflectedBitmap looks up a soft reference in a static table and returns its bitmap while the
 * garbage collector has not cleared it. Otherwise it calls createReflectedBitmap and stores a new
 * soft reference. createReflectedBitmap decodes the resource and mirrors its bottom half
 * vertically. It draws the original and the mirrored half onto one taller bitmap, then fades the
 * mirrored part with a gradient mask.
 */
package com.itheima.gellery3d;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class BitmapUtils {
	/**
	 * Maps the autoboxed resource id to a SoftReference of the finished composite. It is shared by
	 * every caller for the life of the process, and entries are only overwritten, never removed.
	 */
	private static Hashtable cache = new Hashtable();
	
	public static Bitmap getReflectedBitmap(Resources resources, int resId){
		// resId is boxed to an Integer, so this lookup matches the key written below. A missing
		// key and a cleared reference both fall through to a rebuild.
		SoftReference reference = (SoftReference) cache.get(resId);
		if(reference != null){
			Bitmap bitmap = (Bitmap) reference.get();
			if(bitmap != null){
				Log.i("Utils", "从内存中取");
				return bitmap;
			}
		}
		Log.i("Utils", "重新加载");
		Bitmap bitmap = BitmapUtils.createReflectedBitmap(resources, resId);
		cache.put(resId, new SoftReference(bitmap));
		return bitmap;
	}
	
	/**
	 * 生成带倒影的图片
	 * @param resId
	 */
	public static Bitmap createReflectedBitmap(Resources resources, int resId){
		//1. 把原始图片转成Bitmap对象
		Bitmap originalBmp = BitmapFactory.decodeResource(resources, resId);
		
		//2. 生成一个上下翻转的图片bitmap对象
		//   通过矩阵的变化，来实现图片的上下翻转
		Matrix matrix = new Matrix();
		// A y scale of -1 flips the image vertically. createBitmap shifts the transformed result
		// back to positive bounds, so it can be drawn at an ordinary offset.
		matrix.setScale(1, -1);
		// Only the bottom half is copied: rows from height/2 for height/2 rows. For a 200x300
		// image that is rows 150 to 299, giving a 200x150 strip whose top row is the original's
		// last row.
		Bitmap reflectedBitmap = Bitmap.createBitmap(originalBmp, 
													 0, originalBmp.getHeight()/2,
													 originalBmp.getWidth(),originalBmp.getHeight()/2, 
													 matrix, false);
		
		//3. 创建一个画板
		/**
		 * 高度 = 原始图片高度的1.5倍 + 5 (原始图片 + 间隔5 + 半高的倒影)
		 * */
		Bitmap canvasBitmap = Bitmap.createBitmap(originalBmp.getWidth(),
												  (int) (originalBmp.getHeight()*1.5 + 5),
												  Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		//3.1 画原始图片  起点x轴0 Y轴0
		canvas.drawBitmap(originalBmp, 0, 0, null);
		//3.2 画倒影图片 
		canvas.drawBitmap(reflectedBitmap, 0, originalBmp.getHeight() + 5, null);
		
		//4. 在倒影上画一个渐变(从半透明到全透明)
		/**
		 * x0 y0 开始的起点
		 * x1 y1 结束的点
		 * DST_IN 用渐变的透明度遮罩倒影
		 * */
		Paint paint = new Paint();
		// The gradient spans exactly the reflection area. For a 300-pixel-high image that is y 305
		// to 455 on a 455-pixel canvas. CLAMP holds the end colours outside that span.
		LinearGradient gradient = new LinearGradient(0, originalBmp.getHeight() + 5,
													 0, canvasBitmap.getHeight(), 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		// Under DST_IN only the gradient's alpha matters, so its RGB values are ignored. The
		// rectangle drawn next limits the mask to the reflection, leaving the original pixels
		// untouched.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, originalBmp.getHeight() + 5, originalBmp.getWidth(), canvasBitmap.getHeight(), paint);
		
		return canvasBitmap;
	}
}
