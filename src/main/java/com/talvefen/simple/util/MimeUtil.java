/*
 * Maps file names to MIME types through Android's MimeTypeMap, checks a file against the 10 MB
 * send limit and formats byte counts for display. Sizes come from File.length, which is 0 for a
 * missing file.
 */
package com.talvefen.simple.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件类型、文件大小相关的工具
 */
public class MimeUtil {

	/** 能发送的最大文件：10M */
	private static final long MAX_SEND_SIZE = 10 * 1024 * 1024;

	/**
	 * 按扩展名取 MIME 类型，用于打开文件的 Intent；不认识的类型返回通配的任意类型
	 */
	public static String getMimeType(File file) {
		return getMimeType(file.getName());
	}

	public static String getMimeType(String path) {
		String type = null;
		int dot = path.lastIndexOf('.');
		if (dot >= 0 && dot < path.length() - 1) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
		}
		return type == null ? "*/*" : type;
	}

	/**
	 * 发送前检查文件：1 表示大小未知（文件不存在或为空），-1 表示大于10M，0 表示可以发送
	 */
	public static int checkFileSize(String path) {
		long size = getFileSize(path);
		// Zero covers both a missing file and an empty one, so both report 1.
		if (size <= 0) {
			return 1;
		}
		if (size > MAX_SEND_SIZE) {
			return -1;
		}
		return 0;
	}

	/**
	 * 文件字节数，文件不存在时为0
	 */
	public static long getFileSize(String path) {
		return new File(path).length();
	}

	/**
	 * 字节数转成可读的大小，如 512B、1.50KB、2.00MB
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// The thresholds are binary: 1023 stays 1023B, 1536 gives 1.50KB and 1048576 gives 1.00MB.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * 文件的可读大小
	 */
	public static String formatFileSize(String path) {
		return formatFileSize(getFileSize(path));
	}

	/**
	 * 是否全是数字（如消息里的文件字节数）
	 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("[0-9]+");
	}
}
