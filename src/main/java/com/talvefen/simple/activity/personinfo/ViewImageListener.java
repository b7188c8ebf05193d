/*
 * Opens the account's cached avatar in an external viewer. The file is the account passed through
 * TextScrambler.scramble, plus ".jpg", in the picture directory, and its MIME type comes from
 * MimeUtil. If starting the viewer throws, for example when no app handles the intent, a short
 * toast is shown instead.
 */
package com.talvefen.simple.activity.personinfo;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.talvefen.simple.activity.actionsheet.ActionSheetListener;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.MimeUtil;
import com.talvefen.simple.crypto.TextScrambler;

import java.io.File;

class ViewImageListener implements ActionSheetListener{
	
	final AvatarChoiceClickListener owner;
	
	ViewImageListener(AvatarChoiceClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onItemSelected(int which) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		File file = new File(StoragePaths.getPictureDir()+TextScrambler.scramble(owner.activity.account)+".jpg");
		String type = MimeUtil.getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		try {
			owner.activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(owner.activity,
					"图片未找到", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
