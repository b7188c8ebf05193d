/*
 * Adds the members selected in AddNewMemberActivity to its group on the server, working in the
 * background while a loading dialog is shown. onPreExecute swaps in a fresh dialog and
 * doInBackground calls addMember once per selected entry. onPostExecute dismisses the dialog, then
 * either toasts success and closes the activity or toasts failure. The outcome travels between the
 * two steps as the string "1" or "0".
 */
package com.talvefen.simple.activity.workgroup;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NGroupMember;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.util.DialogFactory;

/**
 * 添加成员到群组
 */
class AddMembersTask extends AsyncTask<String, String, String> {
	final AddNewMemberActivity activity;

	AddMembersTask(AddNewMemberActivity activity) {
		this.activity = activity;
	}

	/**
	 * Members are added one call at a time, so an exception stops the loop at that member; the
	 * ones already added stay added, but the result is still "0". With an empty selection the loop
	 * does nothing and the result is "1".
	 */
	protected String addMembers(String... params) {
		String resultCode = null;
		try {
			for (int i = 0; i < activity.selectedMembers.size(); i++) {
				HessionFactoryService.getGroupService().addMember(
						HessionFactoryService.getClientkey(), activity.groupId,
						((NGroupMember) activity.selectedMembers.get(i)).getName(),
						1);
			}
			resultCode = "1";
		} catch (ClientkeyFailedException e) {
			e.printStackTrace();
			resultCode = "0";
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "0";
		}

		return resultCode;
	}

	/**
	 * resultCode cannot be null here, because every path through addMembers sets it to "1" or "0".
	 */
	protected void onAddResult(String resultCode) {
		super.onPostExecute(resultCode);
		activity.progressDialog.dismiss();
		if (resultCode.equals("1")) {
			Toast.makeText(activity,
				"添加成功",
				Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity,
					"添加失败",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onPreExecute() {
		// A dialog left over from an earlier run is closed first, so only one loading dialog is on
		// screen and the field points at the dialog this task will dismiss.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.progressDialog = DialogFactory.createLoadingDialog(
				activity,
				"正在添加人员. . .");
		activity.progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		return addMembers(params);
	}

	@Override
	protected void onPostExecute(String resultCode) {
		onAddResult(resultCode);
	}

}
