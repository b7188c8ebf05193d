/*
 * Logs the core service in again on a background thread, using the stored account and password,
 * and reports the outcome by broadcast. On success it stores the client key, sets presence,
 * broadcasts success and posts what=3 to the service handler. A rejected login broadcasts the
 * password error, and any exception broadcasts a connection failure.
 */
package com.talvefen.simple.activity.service;

import android.content.Intent;

import cn.com.fenvavex.polabear.im.napi.LoginResult;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.util.AppConfig;

/**
 * 服务登录：用保存的账号密码重新登录，成功后设置状态并开始收消息（handler what=3）
 */
class LoginTask extends Thread {

	final IMCoreService service;

	LoginTask(IMCoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			HessionFactoryService.init(AppConfig.host, AppConfig.port);
			// The stored account is qualified with the configured domain, as account@domain.
			LoginResult result = HessionFactoryService.getSessionService().loginNew(
					IMCoreService.userAccount + "@" + AppConfig.domain,
					IMCoreService.userPassword, "zh_CN", 60, "android", null, null);
			// A rejected login returns before any session state is set.
			if (!result.isResult()) {
				service.sendBroadcast(new Intent("com.talvefen.pwderror"));
				return;
			}
			// The session key and the logged-in flag are set before presence is sent and before
			// message handling is started.
			HessionFactoryService.setClientkey(result.getClientkey());
			HessionFactoryService.isLogined = true;
			service.setPresenceByStatus();
			service.sendBroadcast(new Intent("com.ocs.connectsuccess"));
			service.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			service.sendBroadcast(new Intent("com.ocs.connectfailure"));
		}
	}
}
