/*
 * Prepares message text: turns face codes into inline pictures, builds the location message body,
 * cuts file names from slash or backslash paths and makes random numbers with a fixed digit count.
 * The face pattern captures one or two digits. Whether a number has a picture is decided only by a
 * reflective field lookup on DrawableIds, so a code without a field stays as plain text.
 */
package com.talvefen.simple.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.DrawableIds;

/**
 * 消息文本相关的工具：表情、路径、位置
 */
public class TextHelper {

	/** 表情在文本里的写法："img:{innerface_N}"，N 从1到81 */
	private static final Pattern FACE_PATTERN = Pattern.compile("img:\\{innerface_(\\d{1,2})\\}");

	private static final Random RANDOM = new Random();

	/**
	 * 把文本里的表情写法换成表情图片（DrawableIds.imageface_N）；找不到图片的写法保持原文
	 */
	public static CharSequence buildFaceSpans(Context context, String content) {
		// Null yields an empty string, not a span.
		if (content == null) {
			return "";
		}
		SpannableString result = new SpannableString(content);
		Matcher m = FACE_PATTERN.matcher(content);
		while (m.find()) {
			try {
				// Reflection reads the static int field imageface_N. A missing field throws here,
				// and the catch leaves that match as text while the loop goes on to the next one.
				int resId = DrawableIds.class.getDeclaredField("imageface_" + m.group(1)).getInt(null);
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
				// Every face is scaled to a fixed 32 by 32 pixels whatever the screen density.
				bitmap = Bitmap.createScaledBitmap(bitmap, 32, 32, true);
				result.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				// 没有这个表情：保留文字
			}
		}
		return result;
	}

	/**
	 * 位置消息的内容："location:{纬度,经度,地址}"，与 IMCoreService 收到位置消息时的格式一致
	 */
	public static String formatLocation(int latitude, int longitude, String address) {
		return "location:{" + latitude + "," + longitude + "," + address + "}";
	}

	/**
	 * 路径最后一个 "/" 之后的部分（文件名）
	 */
	public static String lastSlashSegment(String path) {
		// With no slash, lastIndexOf gives -1 and the whole string comes back.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Windows 路径最后一个 "\" 之后的部分（PC 端发来的文件名）
	 */
	public static String lastBackslashSegment(String path) {
		return path.substring(path.lastIndexOf('\\') + 1);
	}

	/**
	 * 指定位数的随机数，如 randomDigits(6) 得到 100000 到 999999 之间的数
	 */
	public static int randomDigits(int digits) {
		// For digits 3: min is 100, nextInt(900) gives 0 to 899, and the result lies between 100
		// and 999.
		int min = (int) Math.pow(10, digits - 1);
		return min + RANDOM.nextInt(min * 9);
	}
}
