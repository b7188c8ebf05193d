/*
 * Sends the edited cell, email and description fields to the directory service in the background
 * while a loading dialog is shown. onPreExecute replaces any open dialog with a new one.
 * doInBackground delegates to saveInfo, and onPostExecute hands its status string to
 * showSaveResult, which dismisses the dialog. Status "1" means saved, "-1" means no network and
 * "0" means the service call threw. Only on "1" is the local record updated and a "changeheart"
 * broadcast sent.
 */
package com.talvefen.simple.activity.personinfo;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.util.HttpUtil;

class SaveInfoTask extends AsyncTask<String, Void, String>{
	
	final PersonalInfoActivity activity;
	
	SaveInfoTask(PersonalInfoActivity activity){
		this.activity = activity;
	}
	protected String saveInfo(String... str) {
		if (!HttpUtil.isNetworkAvailable(activity.context)) {
			// Returns before any service call. showSaveResult turns this into the network toast.
			return "-1";
		} else {
			try {
				// The nulls and -1 appear to leave those fields unchanged; the cell goes in the mobile
				// slot and the email, which has no slot of its own, in the telephone slot.
				HessionFactoryService.getDirectoryService().updatePerson(HessionFactoryService.getClientkey(),
								null, -1, activity.cellEdit.getText().toString(), activity.emailEdit.getText().toString(),
								null, null, activity.contentEdit.getText().toString());
				return "1";
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from the client key or the update call becomes "0", which is
				// reported as a failure.
				return "0";
			}
		}
	}
	
	protected void showSaveResult(String st) {
		super.onPostExecute(st);
		activity.dialog.dismiss();
		if (st.equals("1")) {
			// The local record is written only after the server call returned. The fields are read
			// again here, and the argument order is email, cell, content, unlike the service call.
			LocalDataDao.updateMyInfo(activity.context, activity.emailEdit.getText().toString(),
					activity.cellEdit.getText().toString(), activity.contentEdit.getText().toString(),
					activity.account);
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();

			// Broadcast action "changeheart" lets any registered receivers react to the saved
			// profile change.
			Intent notifyIntent = new Intent("changeheart");
			activity.sendBroadcast(notifyIntent);

		} else if (st.equals("-1")) {
			Toast.makeText(activity, "请检查网络连接~", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected String doInBackground(String... params) {
		return saveInfo(params);
	}
	
	@Override
    protected void onPostExecute(String result) {
		showSaveResult(result);
    }
	
	@Override
    protected void onPreExecute() {
    	// Dismissing and clearing an earlier dialog first keeps loading dialogs from stacking when
    	// saves overlap.
    	if (activity.dialog != null) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}
    	activity.dialog = DialogFactory.createLoadingDialog(activity, "正在保存信息. . .");
		activity.dialog.show();
    	super.onPreExecute();
     }
}
