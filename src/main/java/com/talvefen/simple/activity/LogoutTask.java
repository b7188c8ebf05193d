/*
 * Runs the logout sequence that PortalLogoutCallback starts on confirm. onPreExecute puts up a
 * loading dialog, and doInBackground cancels a notification, moves messages still being sent to
 * state 2 in local storage and stops IMCoreService. onPostExecute then closes the dialog, finishes
 * the activity and kills the process. The result is always 0, and nothing inspects it.
 */
package com.talvefen.simple.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Process;

import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.service.MessageSendThread;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.DialogFactory;

class LogoutTask extends AsyncTask<Void, Void, Integer> {

	final PortalLogoutCallback owner;

	LogoutTask(PortalLogoutCallback owner) {
		this.owner = owner;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// 结束程序，连接关闭，服务关闭，保存数据
		System.out.println("结束程序，连接关闭，服务关闭，保存数据!");
		// The notification manager is looked up again and stored on the activity; the null check
		// covers a missing system service.
		owner.activity.notificationManager = (NotificationManager) owner.activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		if (owner.activity.notificationManager != null) {
			owner.activity.notificationManager.cancel(281);
		}
		// 保存未发送的消息buffer
		for (Object t : MessageSendThread.cache.values()) {
			// Messages still in state 1 (sending, per the inline comment) would stay in that state
			// in storage once the process dies, so each one is set to 2 and written back.
			MessageSendThread thread = (MessageSendThread) t;
			if (thread.getMessage().getState() == 1) { // 如果是发送中
				IMMessage msg = thread.getMessage();
				msg.setState(2);
				LocalDataDao.updateMsgState(owner.activity.context, msg);
			}
		}

		owner.activity.stopService(new Intent(owner.activity, IMCoreService.class));
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishLogout(result);
	}

	@Override
	protected void onPreExecute() {
		// Any dialog already showing is dismissed before the reference is replaced, so it is not
		// left on screen with nothing pointing to it.
		if (owner.activity.dialog != null) {
			owner.activity.dialog.dismiss();
			owner.activity.dialog = null;
		}
		owner.activity.dialog = DialogFactory.createLoadingDialog(owner.activity, "正在登出. . .");
		owner.activity.dialog.show();
	}

	/**
	 * The process is killed right after the activity finishes, so no code after this call runs.
	 * The dialog dismissed here is the one created in onPreExecute.
	 */
	protected void finishLogout(Integer result) {
		owner.activity.dialog.dismiss();
		owner.activity.finish();
		Process.killProcess(Process.myPid());
		System.exit(0);
	}
}
