/*
 * Searches for contacts by activity.searchKeyword. onPreExecute shows an online or local loading
 * dialog. doInBackground queries the directory service when the network is up, saving or updating
 * each result locally; otherwise it searches local storage. onPostExecute fills personAdapter,
 * shows a toast and toggles the soft keyboard. The background step returns "1" for results, "0"
 * for none or an empty keyword, and null if persons ends up null.
 */
package com.talvefen.simple.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.util.HttpUtil;

import java.util.ArrayList;
import java.util.UUID;

class SearchPersonTask extends AsyncTask<String, Integer, String> {

	SearchPersonTask(SearchPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		String msg = null;
		// A null or empty keyword skips the search and reports "0" without touching persons.
		if (activity.searchKeyword != null && activity.searchKeyword.length() >= 1) {
			// persons is replaced before the call, so a failed online search leaves it empty and
			// yields "0" rather than an error code.
			activity.persons = new ArrayList<NPerson>();
			if (HttpUtil.isNetworkAvailable(activity.getApplicationContext())) {
				try {
					NPerson[] searchPersons = HessionFactoryService.getDirectoryService().searchPersons(
							HessionFactoryService.getClientkey(), AppConfig.domain, activity.searchKeyword);
					for (NPerson searchPerson : searchPersons) {
						activity.persons.add(searchPerson);
						// Records are matched by name, so an existing contact is updated and a new
						// one is saved under a random UUID.
						if (LocalDataDao.hasPersonRecord(activity.context, searchPerson.getName())) {
							// 更新信息
							LocalDataDao.updatePerson(activity.context, searchPerson);
						} else {
							// 保存联系人
							LocalDataDao.savePerson(activity.context, searchPerson, UUID.randomUUID() + "");
						}
					}
				} catch (ClientkeyFailedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Offline results come only from local storage; if this returns null, msg stays
				// null.
				activity.persons = LocalDataDao.searchPersons(activity, activity.searchKeyword);
			}
			if (activity.persons != null && activity.persons.size() > 0) {
				msg = "1";
			} else if (activity.persons != null && activity.persons.size() < 1) {
				msg = "0";
			}
		} else {
			msg = "0";
		}
		return msg;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.dialog.dismiss();
		if (result.equals("1")) {
			activity.personAdapter.setItems(activity.persons);
		} else if (result.equals("0")) {
			activity.personAdapter.setItems(activity.persons);
			Toast.makeText(activity, "没有该用户~", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "获取失败~", Toast.LENGTH_SHORT).show();
		}
		InputMethodManager imm = (InputMethodManager) activity.keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's visibility rather than only hiding it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onPreExecute() {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}
		if (HttpUtil.isNetworkAvailable(activity.getApplicationContext())) {
			activity.dialog = DialogFactory.createLoadingDialog(activity, "在线查询中. . .");
		} else {
			activity.dialog = DialogFactory.createLoadingDialog(activity, "本地查询中. . .");
		}
		activity.dialog.show();
		super.onPreExecute();
	}

	private final SearchPersonActivity activity;

}
