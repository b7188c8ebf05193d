/*
 * Builds folder paths on external storage and loads images from them. Every path getter ends in
 * dir, which appends a subfolder to the external root plus /OCS/ and creates that folder on each
 * call, so callers can write at once. Several getters are aliases of the image, audio and camera
 * folders. Thumbnails are decoded with a sample through BitmapLoader, then cut to size with
 * ThumbnailUtils.
 */
package com.talvefen.simple.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.talvefen.simple.util.BitmapLoader;

import java.io.File;
import java.io.IOException;

/**
 * 本应用在外部存储上的目录（都在 "/OCS/" 下，以 "/" 结尾，取用时创建）和图片的读取。
 * 头像、门户图标等缓存图片只有一个目录 images/：ImageCache 写入，各个界面从同一处读出。
 * 收发的图片在 pictures/，语音在 audio/，与 FilePaths 的传输目录相同。
 */
public class StoragePaths {

	/** 根目录，如导出的聊天记录 */
	public static String getBasePath() {
		return dir("");
	}

	/** 缓存图片（头像、门户图标） */
	public static String getImageDir() {
		return dir("images/");
	}

	public static String getImageCacheDir() {
		return getImageDir();
	}

	public static String getHeadDir() {
		return getImageDir();
	}

	public static String getPictureDir() {
		return getImageDir();
	}

	public static String getBaseDir() {
		return getImageDir();
	}

	public static String getIconDir() {
		return getImageDir();
	}

	/** 要发送的图片 */
	public static String getSendPicDir() {
		return dir("pictures/");
	}

	/** 录制、收到的语音 */
	public static String getAudioDir() {
		return dir("audio/");
	}

	public static String getRecordDir() {
		return getAudioDir();
	}

	/** 拍照的照片 */
	public static String getCameraDir() {
		return dir("camera/");
	}

	public static String getDirectory() {
		return getCameraDir();
	}

	public static String getCameraDirectory() {
		return getCameraDir();
	}

	/**
	 * 读图片文件；文件不存在或不是图片时返回 null
	 */
	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 聊天里显示的缩略图：按比例缩小后裁成 width x height；读不出时返回 null
	 */
	public static Bitmap loadThumbnail(String path, int width, int height) {
		Bitmap bitmap = decodeThumbnail(path, width, height);
		if (bitmap == null) {
			return null;
		}
		// extractThumbnail scales the sampled bitmap to cover width x height and crops the centre;
		// for example a 400x300 picture at 100x100 is sampled to 200x150, then cut to 100x100.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	/**
	 * 按采样率解码，得到不小于 width x height 的图片，避免把大图整张读进内存
	 */
	public static Bitmap decodeThumbnail(String path, int width, int height) {
		return BitmapLoader.loadScaledBitmap(path, width, height);
	}

	/**
	 * 建立文件（和它所在的目录），文件已存在时直接返回
	 */
	public static File createFile(String path) throws IOException {
		File file = new File(path);
		// mkdirs does nothing when the folder already exists, and createNewFile leaves an existing
		// file untouched.
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	private static String dir(String sub) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OCS/" + sub;
		// The mkdirs result is ignored; if the folder cannot be made, the path is still returned
		// and later writes to it fail.
		new File(path).mkdirs();
		return path;
	}
}
