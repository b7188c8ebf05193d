/*
 * Launches the camera app to take a new avatar photo, with the output written to a timestamped
 * file in the camera directory. The path is kept in the static
 * ImageFilterCropActivity.pendingImagePath, which is state shared beyond this call. The camera is
 * started for result with request code 1 on the personal-info activity, which receives the result.
 */
package com.talvefen.simple.activity.personinfo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.talvefen.simple.activity.actionsheet.ActionSheetListener;
import com.talvefen.simple.activity.imagetransfer.ImageFilterCropActivity;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.DateUtil;

import java.io.File;
import java.io.IOException;

class TakePhotoListener implements ActionSheetListener{
	
	final AvatarChoiceClickListener owner;
	
	TakePhotoListener(AvatarChoiceClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onItemSelected(int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ImageFilterCropActivity.pendingImagePath =
		StoragePaths.getCameraDir()+"camera_"+DateUtil.getCurrentTimestamp() +".jpg";
		File file = new File(ImageFilterCropActivity.pendingImagePath);
		// An empty file is created first when none exists. An IOException here is ignored and the
		// camera is launched anyway.
		if(!file.exists()) 
		try {file.createNewFile(); } 
		catch (IOException e) { }
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		owner.activity.startActivityForResult(intent, 1);
	}
}
