/*
 * Leaves a group in the background. It first removes the current user on the server, then deletes
 * the recent entry, the group record and its messages locally. A loading dialog is kept in the
 * activity's confirmDialog field. On success the task toasts, finishes the activity and, when set,
 * ChatGroupInfoActivity.currentActivity as well; on failure it only toasts.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.DialogFactory;

/**
 * 退出群组
 */
class QuitGroupTask extends AsyncTask<String, String, String> {
	final QuitGroupDialogListener listener;

	QuitGroupTask(QuitGroupDialogListener quitGroupDialogListener) {
		this.listener = quitGroupDialogListener;
	}

	@Override
	protected String doInBackground(String... params) {
		// Starts as "0", so the generic catch, which does not set a code, still reports failure.
		String resultCode = "0";

		try {
			// The local deletes run only after the server removal returns, because an exception
			// skips the remaining steps.
			HessionFactoryService.getGroupService().removeMember(
					HessionFactoryService.getClientkey(),
					listener.activity.groupId, listener.activity.userIdentity);
			LocalDataDao.deleteRecent(listener.activity.context,
					listener.activity.groupId);
			LocalDataDao.deleteGroup(listener.activity.context,
					listener.activity.groupId);
			// Uses the fifth dash-separated part of groupId, as GroupMainHandler does. If the id
			// has fewer parts, the split throws after the recent entry and group are already
			// deleted locally, and the result stays "0".
			LocalDataDao.deleteAllMsgs(listener.activity.context,
					listener.activity.groupId.split("-")[4]);
			resultCode = "1";
		} catch (ClientkeyFailedException e) {
			e.printStackTrace();
			resultCode = "0";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	protected void onQuitResult(String resultCode) {
		super.onPostExecute(resultCode);
		listener.activity.confirmDialog.dismiss();
		if (resultCode.equals("1")) {
			Toast.makeText(
					listener.activity.context,
					"退出成功", Toast.LENGTH_SHORT).show();
			listener.activity.finish();
			// The static currentActivity is finished too when it is set, so that screen also
			// closes.
			if (ChatGroupInfoActivity.currentActivity != null) {
				ChatGroupInfoActivity.currentActivity.finish();
			}
		} else {
			Toast.makeText(
					listener.activity.context,
					"退出失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		// Replaces any leftover dialog so that onQuitResult dismisses the one this task showed.
		if (listener.activity.confirmDialog != null) {
			listener.activity.confirmDialog.dismiss();
			listener.activity.confirmDialog = null;
		}
		listener.activity.confirmDialog = DialogFactory.createLoadingDialog(
				listener.activity.context,
				"正在退出中. . .");
		listener.activity.confirmDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		onQuitResult(result);

	}

}
