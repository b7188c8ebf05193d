/*
 * Searches the locally stored groups by activity.keyword behind a loading dialog. doSearch puts
 * the matches in activity.results and returns "1" when there are matches, or "0" when none match
 * or the keyword is empty. onSearchResult fills the list, shows a toast when needed and hides the
 * keyboard.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.DialogFactory;

import java.util.ArrayList;

/**
 * 按关键字查询群组列表
 */
class SearchMemberTask extends AsyncTask<String, String, String> {
	final SearchMemberActivity activity;

	SearchMemberTask(SearchMemberActivity activity) {
		this.activity = activity;
	}

	protected String doSearch(String... params) {
		String resultCode = null;
		// A null or empty keyword returns "0" without querying, and activity.results keeps
		// whatever it held before.
		if (activity.keyword == null || activity.keyword.length() < 1) {
			resultCode = "0";
		} else {
			// The new empty list is replaced at once by the search result. If searchGroups returns
			// null, results becomes null and resultCode stays null.
			activity.results = new ArrayList<>();
			activity.results = LocalDataDao.searchGroups(activity,
					activity.keyword);
			// For example, 3 matches give "1", an empty list gives "0", and a null result leaves
			// resultCode null.
			if (activity.results != null && activity.results.size() > 0) {
				resultCode = "1";
			} else if (activity.results != null && activity.results.size() < 1) {
				resultCode = "0";
			}
		}
		return resultCode;
	}

	protected void onSearchResult(String resultCode) {
		super.onPostExecute(resultCode);
		activity.progressDialog.dismiss();
		// Comparing the constant to resultCode avoids a NullPointerException; a null code goes to
		// the failure toast.
		if ("1".equals(resultCode)) {
			activity.adapter.setItems(activity.results);
		} else if ("0".equals(resultCode)) {
			activity.adapter.setItems(activity.results);
			Toast.makeText(activity,
					"没有该群组~",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity,
					"获取失败~",
					Toast.LENGTH_SHORT).show();
		}

		// The keyboard is hidden after every result.
		InputMethodManager imm = (InputMethodManager) activity.keywordInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.keywordInput.getWindowToken(), 0);
	}

	@Override
	protected String doInBackground(String... params) {
		return doSearch(params);
	}

	@Override
	protected void onPostExecute(String resultCode) {
		onSearchResult(resultCode);
	}

	@Override
	protected void onPreExecute() {
		// Replaces any leftover dialog so that onSearchResult dismisses this task's dialog.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.progressDialog = DialogFactory.createLoadingDialog(activity,
				"正在查询中. . .");
		activity.progressDialog.show();
		super.onPreExecute();
	}

}
