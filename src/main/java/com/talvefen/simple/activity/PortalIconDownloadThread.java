/*
 * Downloads one portal icon into the icon directory under the portal id plus .png, then sends a
 * what 1 message so MicroPortalHandler refreshes the grid.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import com.talvefen.simple.activity.http.FileDownloader;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.AppConfig;

class PortalIconDownloadThread extends DownloadThread {

	final PortalLoadTask loadTask;

	PortalIconDownloadThread(PortalLoadTask loadTask, String iconUrl, String portalId) {
		super(iconUrl, portalId);
		this.loadTask = loadTask;
	}

	@Override
	public void run() {
		// 相对地址补全为服务器地址
		String addr = (getUrl().contains("://")) ? getUrl() : ("http://" + AppConfig.host + ":" + AppConfig.port + "/" + getUrl());
		FileDownloader.download(addr, StoragePaths.getIconDir(), getFileName() + ".png");

		// The download's return is not checked, so the refresh message goes out after every
		// download call that returns.
		Message msg = loadTask.activity.handler.obtainMessage();
		msg.what = 1;
		loadTask.activity.handler.sendMessage(msg);
	}
}
