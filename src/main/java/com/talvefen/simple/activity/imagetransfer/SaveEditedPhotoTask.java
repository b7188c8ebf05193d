/*
 * Saves the edited photo off the main thread and returns its path to the caller. The file is named
 * with the current timestamp. Any exception turns the result into false. onPostExecute then
 * dismisses the progress dialog, sets result code 3 with the extra sendPicPath, and finishes with
 * the roll-down animation. sendPicPath holds the saved path on success and an empty string on
 * failure.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.content.Intent;
import android.os.AsyncTask;

import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.DateUtil;
import com.talvefen.simple.util.DialogFactory;

import net.yunxiaoyuan.pocket.teacher.R;

class SaveEditedPhotoTask extends AsyncTask<Void, Void, Boolean> {

	final FinishEditClickListener owner;

	SaveEditedPhotoTask(FinishEditClickListener owner) {
		this.owner = owner;
	}

	/** 保存图像 */
	protected Boolean saveEditedPhoto(Void... vals) {
		boolean result = true;
		try {
			owner.activity.savedName = DateUtil.getCurrentTimestamp(); // 以当前时间字符串作为图片名称

			if (owner.activity.edittype == 1) {
				// Mode 1 saves the unfiltered bitmap, and every other mode saves filteredBitmap.
				owner.activity.savedPath = ImageCache.saveSendPic(owner.activity.savedName, owner.activity.bitmap); // 缓存图片
			} else {
				owner.activity.savedPath = ImageCache.saveSendPic(owner.activity.savedName, owner.activity.filteredBitmap); // 缓存图片
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/** 返回结果并关闭页面 */
	protected void finishWithResult(Boolean result) {
		owner.activity.progressDialog.dismiss(); // 隐藏等待对话框

		Intent data = new Intent();
		if (result == true)
			data.putExtra("sendPicPath", owner.activity.savedPath);
		else
			data.putExtra("sendPicPath", "");
		owner.activity.setResult(3, data);

		owner.activity.finish();
		owner.activity.overridePendingTransition(0, R.anim.roll_down);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return saveEditedPhoto(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		finishWithResult(result);
	}

	@Override
	protected void onPreExecute() {
		// Any dialog left from an earlier run is dismissed first, so only one loading dialog is
		// ever shown.
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
			owner.activity.progressDialog = null;
		}
		owner.activity.progressDialog = DialogFactory.createLoadingDialog(owner.activity.context, "正在处理中. . .");
		owner.activity.progressDialog.show();
		super.onPreExecute();
	}
}
