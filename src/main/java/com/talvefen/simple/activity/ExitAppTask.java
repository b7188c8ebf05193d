/*
 * Shuts the app down in three phases. onPreExecute swaps in a loading dialog. doInBackground
 * clears notification 281, marks every message still sending as failed in local storage, and stops
 * IMCoreService. onPostExecute dismisses the dialog, finishes the settings activity and kills the
 * process. All activity state is reached through the SettingExitCallback that started the task.
 */
package com.talvefen.simple.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.service.MessageSendThread;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.DialogFactory;

import java.util.Collection;

class ExitAppTask extends AsyncTask<Void, Integer, Integer> {

	ExitAppTask(SettingExitCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		System.out.println("结束程序，连接关闭，服务关闭，保存数据!");
		//清空通知栏上的消息
		owner.activity.notificationManager = (NotificationManager) owner.activity.getSystemService(Activity.NOTIFICATION_SERVICE);
		if (owner.activity.notificationManager != null) {
			owner.activity.notificationManager.cancel(281);
		}
		
		//判断是否有正在发送中的线程,并且将其标记为失败
		Collection<Runnable> values = MessageSendThread.cache.values();
		for(Runnable r : values){
			// Every cache entry must be a MessageSendThread, or this cast throws
			// ClassCastException.
			MessageSendThread sender = (MessageSendThread) r;
			// State 1 means still sending; without the change to 2 and the save, the process kill
			// below would leave the message stored as sending.
			if(sender.getMessage().getState() == 1){
				IMMessage temp = sender.getMessage();
				temp.setState(2);//状态为失败
				LocalDataDao.updateMsgState(owner.activity.context, temp);
			}
		}

		// 把后台服务也流退
		Intent it1 = new Intent(owner.activity.context, IMCoreService.class);
		owner.activity.stopService(it1);

		return 0;
	}

	@Override
	protected void onPostExecute(Integer integer) {
		owner.activity.dialog.dismiss();
		owner.activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	protected void onPreExecute() {
		// Closes any dialog already on screen before the field is replaced, so the old one is not
		// left showing.
		if (owner.activity.dialog != null) {
			owner.activity.dialog.dismiss();
			owner.activity.dialog = null;
		}
		owner.activity.dialog = DialogFactory.createLoadingDialog(owner.activity, message);
		owner.activity.dialog.show();
	}

	final SettingExitCallback owner;
	private final String message;

}
