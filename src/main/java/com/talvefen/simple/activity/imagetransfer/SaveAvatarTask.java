/*
 * Uploads the cropped avatar off the main thread and reports the outcome. onPreExecute replaces
 * any open progress dialog with a loading dialog. doInBackground takes the cropped bitmap, turns
 * it into JPEG bytes, Base64-encodes them, sends them through the directory service and caches the
 * bitmap under the activity's userKey. The result is 1 on success, 0 on a client-key failure and
 * -1 on any other exception. onPostExecute dismisses the dialog, then either finishes with result
 * code 6 or shows an upload or save failure toast.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.crypto.Base64Codec;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.DialogFactory;

class SaveAvatarTask extends AsyncTask<String, Void, String> {

	final SaveClickListener owner;

	SaveAvatarTask(SaveClickListener owner) {
		this.owner = owner;
	}

	/** 保存图像 */
	protected String saveAvatar(String... vals) {
		String output = "1";

		try {
			// 获取裁剪后的图像
			Bitmap croppedBitmap = owner.activity.cropController.getCroppedBitmap();
			byte[] jpgArray = BitmapUtil.compressToJpeg(croppedBitmap, 120, 120);

			// 上传头像
			String pic = Base64Codec.encode(jpgArray);
			HessionFactoryService.getDirectoryService().updatePic(HessionFactoryService.getClientkey(), pic);

			// Caching runs only after the upload call returns, so a failed upload leaves the cache
			// unchanged.
			ImageCache.saveImage(owner.activity.userKey, croppedBitmap); // 缓存图片
		} catch (ClientkeyFailedException e) {
			output = "0";
			e.printStackTrace();
		} catch (Exception e) {
			output = "-1";
			e.printStackTrace();
		}

		return output;
	}

	/** 显示保存结果 */
	protected void showSaveResult(String output) {
		super.onPostExecute(output);

		owner.activity.progressDialog.dismiss(); // 隐藏等待对话框

		if (output.equals("1")) {
			owner.activity.setResult(6);
			owner.activity.finish();
		} else if (output.equals("0")) {
			Toast.makeText(owner.activity, "上传失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.activity, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return saveAvatar(params);
	}

	@Override
	protected void onPostExecute(String s) {
		showSaveResult(s);
	}

	@Override
	protected void onPreExecute() {
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
			owner.activity.progressDialog = null;
		}
		owner.activity.progressDialog = DialogFactory.createLoadingDialog(
				owner.activity, "正在保存头像. . .");
		owner.activity.progressDialog.show();
		super.onPreExecute();
	}
}
