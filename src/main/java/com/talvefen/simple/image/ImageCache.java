/*
 * Reads and writes bitmaps as JPEG files in directories supplied by StoragePaths. saveImage and
 * loadHashedImage build the same path from the scrambled name, so an image saved under a name is
 * read back with that same name, while loadImage reads from a different directory using the name
 * as given.
 */
package com.talvefen.simple.image;

import android.graphics.Bitmap;

import com.talvefen.simple.crypto.TextScrambler;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {

	/**
	 * The name is appended to the directory unchanged, so it must already carry any file
	 * extension.
	 */
	public static Bitmap loadImage(String name) {

		return StoragePaths.loadBitmap(StoragePaths.getImageDir() + name);
	}

	public static void saveImage(String name, Bitmap bmp) throws IOException {
		// TextScrambler.scramble gives the same output for the same name, which is what lets
		// loadHashedImage find this file; quality 100 is the highest JPEG setting.
		FileOutputStream fos = new FileOutputStream(StoragePaths.getImageCacheDir() + TextScrambler.scramble(name) + ".jpg");
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.close();
	}

	public static Bitmap loadHashedImage(String name) {

		return StoragePaths.loadBitmap(StoragePaths.getImageCacheDir() + TextScrambler.scramble(name) + ".jpg");
	}

	public static String saveSendPic(String name, Bitmap bmp) throws IOException {

		// The path is returned so the caller can use the saved file; quality 80 gives a smaller
		// file than the cache copies written by saveImage.
		String tmpPath = StoragePaths.getSendPicDir() + "sendpic_" + name + ".jpg";
		FileOutputStream fos = new FileOutputStream(tmpPath);
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		fos.close();

		return tmpPath;
	}

}
