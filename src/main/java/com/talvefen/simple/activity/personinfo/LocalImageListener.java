package com.talvefen.simple.activity.personinfo;

import android.content.Intent;
import android.provider.MediaStore;

import com.talvefen.simple.activity.actionsheet.ActionSheetListener;

/**
 * Picks an image from the gallery; request code 2 is the gallery branch of the activity's result
 * handler.
 */
class LocalImageListener implements ActionSheetListener{
	
	final AvatarChoiceClickListener owner;
	
	LocalImageListener(AvatarChoiceClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onItemSelected(int which) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The picked image comes back to owner.activity's result handler under request code 2.
		owner.activity.startActivityForResult(intent, 2);
	}
}
