/*
 * Sends the user from the welcome screen to Login_Activity. It first stops IMCoreService if the
 * system lists it as running. It then opens the login screen, clears the start flag in userPrefs
 * and finishes the welcome activity.
 */
package com.talvefen.simple.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.talvefen.simple.activity.service.IMCoreService;

class LoginRedirectRunnable implements Runnable {

	LoginRedirectRunnable(Welcome_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		System.out.println("进入登陆页面");
		// 直接跳转到登陆页面
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isRun = false;
		// Matches the service by its full class name among every running service that
		// ActivityManager reports.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.talvefen.simple.activity.service.IMCoreService".equals(service.service.getClassName())) {
				isRun = true;
			}
		}
		if (isRun) {
			Intent intent2 = new Intent(activity, IMCoreService.class);
			activity.stopService(intent2);
		}
		Intent intent = new Intent();
		intent.setClass(activity, Login_Activity.class);
		activity.startActivity(intent);
		activity.userPrefs.setStart(false);
		activity.finish();
	}

	final Welcome_Activity activity;

}
