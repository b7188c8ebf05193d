/*
 * Sets the local folders for transferred files under external storage and holds the server's
 * upload and download URLs. The folders are created while the static fields initialise, in their
 * written order. The static block then sets both URLs from AppConfig, and setServer rebuilds them
 * whenever the host or port changes.
 */
package com.talvefen.simple.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件传输用的本地目录和服务器上传/下载地址
 */
public class FilePaths {

	/** 所有本地文件的根目录 */
	public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OCS/";
	/** 收到的文件 */
	public static final String TRANS_FILE_DIR = makeDir(BASE_DIR + "files/");
	/** 收发的图片 */
	public static final String TRANS_PIC_DIR = makeDir(BASE_DIR + "pictures/");
	/** 收发的语音（ppt：按住说话） */
	public static final String TRANS_PPT_DIR = makeDir(BASE_DIR + "audio/");

	/** 上传文件的地址（表单字段 fileid、overwrite 和文件 file） */
	public static String UPLOAD_URL;
	/** 下载文件的地址，后面接文件的 fileid */
	public static String DOWNLOAD_URL;

	static {
		setServer(AppConfig.host, AppConfig.port);
	}

	/**
	 * 用户设置的服务器（MainApplication.setHost/setPort 时）变了，上传下载地址随之改变
	 */
	public static void setServer(String host, int port) {
		String server = "http://" + host + ":" + port;
		UPLOAD_URL = server + "/napiservice/upload";
		DOWNLOAD_URL = server + "/napiservice/download?fileid=";
	}

	/**
	 * The result of mkdirs is ignored, so the path is returned whether or not the folder could be
	 * made, for example when storage is not mounted.
	 */
	static String makeDir(String path) {
		new File(path).mkdirs();
		return path;
	}
}
