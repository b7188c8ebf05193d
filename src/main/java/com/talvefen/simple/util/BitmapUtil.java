/*
 * Static image helpers for avatars and photo editing. Colour effects run through applyMatrix,
 * which redraws the source onto a new ARGB_8888 bitmap through a ColorMatrix filter. roundCorners
 * masks a redraw with SRC_IN. The LOMO vignette and addSunshine then change pixels one by one. No
 * method writes into the bitmap it is given.
 */
package com.talvefen.simple.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理：圆角/灰色头像、缩放、压缩、采样解码，以及照片编辑的四种滤镜
 */
public class BitmapUtil {

	/**
	 * 字节数组（如服务器给的头像）解码成图片；null 或不是图片时返回 null
	 */
	public static Bitmap decodeBytes(byte[] data) {
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 圆角图片（头像），radius 为圆角半径（像素）；bitmap 为 null 时返回 null
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		// ARGB_8888 lets the cut corners hold transparency.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Clears the new bitmap to fully transparent, so only the rounded shape has alpha.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the photo only where the rounded rectangle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 灰色的圆角图片（不在线的人的头像）；bitmap 为 null 时返回 null
	 */
	public static Bitmap toRoundedGray(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 turns every colour to grey before the corners are rounded.
		matrix.setSaturation(0);
		return roundCorners(applyMatrix(bitmap, matrix), radius);
	}

	/**
	 * 缩放到 width x height
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// filter=true smooths the result; the aspect ratio is not kept when width and height do
		// not match the source's.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 缩放到 width x height 后压成 JPEG 字节（上传头像用）
	 */
	public static byte[] compressToJpeg(Bitmap bitmap, int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 100 is the JPEG quality setting, so the size depends only on the scaled dimensions and
		// the content.
		scaleBitmap(bitmap, width, height).compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 按采样率解码图片资源，得到不小于 width x height 的图片，省内存
	 */
	public static Bitmap decodeSampledResource(Resources res, int width, int height, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int sample = 1;
		// Same power-of-two sampling as BitmapLoader, applied to a resource id instead of a file.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * LOMO 效果：提高对比度和饱和度，四周变暗
	 */
	public static Bitmap applyLomoFilter(Bitmap bitmap) {
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 1.5 boosts colour by half before the contrast step.
		matrix.setSaturation(1.5f);
		float contrast = 1.3f;
		// Contrast around mid-grey: each channel becomes 1.3*c - 38.4, so 128 stays 128, 200
		// becomes 221.6 and 50 becomes 26.6.
		float offset = 128 * (1 - contrast);
		// postConcat applies the contrast after the saturation already in the matrix.
		matrix.postConcat(new ColorMatrix(new float[] {
				contrast, 0, 0, 0, offset,
				0, contrast, 0, 0, offset,
				0, 0, contrast, 0, offset,
				0, 0, 0, 1, 0 }));
		Bitmap output = applyMatrix(bitmap, matrix);
		int width = output.getWidth();
		int height = output.getHeight();
		int[] pixels = new int[width * height];
		output.getPixels(pixels, 0, width, 0, 0, width, height);
		double centerX = width / 2.0;
		double centerY = height / 2.0;
		// The distance from the centre to a corner, so dist/maxDist runs from 0 at the centre to 1
		// at the corners.
		double maxDist = Math.sqrt(centerX * centerX + centerY * centerY);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double dist = Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
				// 中心保持原样，越靠边越暗，角上暗到 40%
				double scale = 1 - 0.6 * Math.pow(dist / maxDist, 2);
				int p = pixels[y * width + x];
				// The scale is never above 1, so channels only darken and stay within 0..255;
				// alpha is kept.
				pixels[y * width + x] = Color.argb(Color.alpha(p), (int) (Color.red(p) * scale),
						(int) (Color.green(p) * scale), (int) (Color.blue(p) * scale));
			}
		}
		output.setPixels(pixels, 0, width, 0, 0, width, height);
		return output;
	}

	/**
	 * 调色：hue、saturation、lum 都以 127 为原样（0 到 255），hue 127 不变色，0 为色相转 -180 度（互补色）；
	 * saturation、lum 为 value/127 倍
	 */
	public static Bitmap applyColorAdjust(Bitmap bitmap, int hue, int saturation, int lum) {
		// Maps 0..255 to degrees: 127 gives 0, 0 gives -180 and 255 gives about 181.4.
		float hueDegrees = (hue - 127) * 1.0f / 127 * 180;
		// 254 doubles saturation and 0 removes it; lum uses the same scale for brightness.
		float saturationScale = saturation * 1.0f / 127;
		float lumScale = lum * 1.0f / 127;
		// 绕灰色轴旋转色相（与 SVG feColorMatrix 的 hueRotate 相同）
		double rad = Math.toRadians(hueDegrees);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		// Luminance-weighted hue rotation; at 0 degrees (cos 1, sin 0) each row reduces to the
		// identity.
		ColorMatrix hueMatrix = new ColorMatrix(new float[] {
				0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
				0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
				0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
				0, 0, 0, 1, 0 });
		ColorMatrix saturationMatrix = new ColorMatrix();
		saturationMatrix.setSaturation(saturationScale);
		ColorMatrix lumMatrix = new ColorMatrix();
		// Multiplies R, G and B by lumScale and leaves alpha alone; the filter clamps results
		// above 255.
		lumMatrix.setScale(lumScale, lumScale, lumScale, 1);
		ColorMatrix matrix = new ColorMatrix();
		// Applied in order hue, then saturation, then brightness, since each postConcat comes
		// after the ones before it.
		matrix.postConcat(hueMatrix);
		matrix.postConcat(saturationMatrix);
		matrix.postConcat(lumMatrix);
		return applyMatrix(bitmap, matrix);
	}

	/**
	 * 怀旧（棕褐色）效果
	 */
	public static Bitmap applySepia(Bitmap bitmap) {
		// Each output channel is a weighted sum of R, G and B, so the picture loses its own hues;
		// clamped sums turn white into about 255, 255, 239.
		return applyMatrix(bitmap, new ColorMatrix(new float[] {
				0.393f, 0.769f, 0.189f, 0, 0,
				0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0,
				0, 0, 0, 1, 0 }));
	}

	/**
	 * 光照效果：以 (centerX, centerY) 为中心的圆内变亮，越靠近中心越亮
	 */
	public static Bitmap addSunshine(Bitmap bitmap, int centerX, int centerY) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Copied as a mutable ARGB_8888 bitmap so setPixels can write into it.
		Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int[] pixels = new int[width * height];
		output.getPixels(pixels, 0, width, 0, 0, width, height);
		// The smaller centre coordinate, so the circle reaches the nearer of the left and top
		// edges; centre (300, 200) gives radius 200.
		int radius = Math.min(centerX, centerY);
		int strength = 150;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double dist = Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
				if (dist < radius) {
					// The added light falls linearly from 150 at the centre to 0 at the rim;
					// halfway out adds 75, and each channel is capped at 255.
					int add = (int) (strength * (1.0 - dist / radius));
					int p = pixels[y * width + x];
					pixels[y * width + x] = Color.argb(Color.alpha(p), Math.min(255, Color.red(p) + add),
							Math.min(255, Color.green(p) + add), Math.min(255, Color.blue(p) + add));
				}
			}
		}
		output.setPixels(pixels, 0, width, 0, 0, width, height);
		return output;
	}

	private static Bitmap applyMatrix(Bitmap bitmap, ColorMatrix matrix) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		// Drawn at the origin at its original size, and the colour filter changes every pixel as
		// it is drawn.
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
