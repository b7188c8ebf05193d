/*
 * Builds the check URL from MainApplication.getHost and AppConfig.port in the background and keeps
 * the AppUpdater in activity.prefsStore. onPostExecute maps the result code: -1 and 2 give network
 * toasts, 0 shows the updater's dialog, and 1 shows an up-to-date toast plus an OK dialog. Any
 * other code is treated like 2.
 */
package com.talvefen.simple.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.update.AppUpdater;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.DialogFactory;

/**
 * Checks for an app update against the server port on the host given by the account, then shows a dialog
 * or toast for the result.
 */
class VersionCheckTask extends AsyncTask<Void, Integer, Integer> {

	VersionCheckTask(Setting_Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// prefsStore is replaced here so that onPostExecute, which runs later, calls
		// showUpdateDialog on the same instance that did the check.
		activity.prefsStore = new AppUpdater(activity.context);
		MainApplication application = (MainApplication) activity.getApplication();
		String account = application.getHost();
		String host = "http://" + account + ":" + AppConfig.port;
		return activity.prefsStore.checkVersion(host);
	}

	@Override
	protected void onPostExecute(Integer result) {
		System.out.println("===========================>" + result);
		activity.progressDialog.dismiss();
		switch (result) {
		case -1:
			Toast.makeText(activity, "网络未连接，不能进行检测~", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			activity.prefsStore.showUpdateDialog().show();
			break;
		case 1:
			Toast.makeText(activity, "已经是最新版本了~", Toast.LENGTH_SHORT).show();
			// Reuses confirmDialog, the same field that SettingExitCallback dismisses.
			activity.confirmDialog = DialogFactory.createOkDialog(activity.context, new VersionDialogCallback(this));
			activity.confirmDialog.show();
			break;
		case 2:
			Toast.makeText(activity, "网络异常，请重新检测~", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity, "网络异常，请重新检测~", Toast.LENGTH_SHORT).show();
			break;
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.progressDialog = DialogFactory.createConnectingDialog(activity.context, "正在检测版本...");
		activity.progressDialog.show();
		super.onPreExecute();
	}

	final Setting_Activity activity;

}
