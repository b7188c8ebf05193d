/*
 * Thread holding a fixed download URL and target file name, read through package-private getters
 * by the subclass that overrides run.
 */
package com.talvefen.simple.activity;

/**
 * 下载线程：保存要下载的地址和保存的文件名，由子类在 run 中下载
 */
class DownloadThread extends Thread {

	private final String url;
	private final String fileName;

	DownloadThread(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}

	String getUrl() {
		return url;
	}

	String getFileName() {
		return fileName;
	}
}
