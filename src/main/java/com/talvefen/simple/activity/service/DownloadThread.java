/*
 * Runs one download off the calling thread: it builds an HTTP URL from the application's host, the
 * configured port and the given path, then hands it to the update service's downloadFile.
 */
package com.talvefen.simple.activity.service;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.logging.OcsLog;
import com.talvefen.simple.util.AppConfig;

/**
 * 下载线程
 */
class DownloadThread extends Thread {
	
	final OCSVersionUpdateService service;

	/**
	 * 要下载的路径
	 */
	private final String path;

	DownloadThread(OCSVersionUpdateService service, String path) {
		this.service = service;
		this.path = path;
	}

	@Override
	public void run() {
		OcsLog.debug(OCSVersionUpdateService.TAG, "新线程：开始下载~");
    	
		String url = "http://"+((MainApplication) service.getApplication()).getHost()+":"+AppConfig.port+path;
        service.downloadFile(url);
	}
}
