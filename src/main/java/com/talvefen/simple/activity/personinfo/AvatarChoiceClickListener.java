/*
 * Opens an action sheet with three avatar actions when its view is clicked. Each item's listener
 * receives this object and reaches the personal-info activity through its activity field.
 */
package com.talvefen.simple.activity.personinfo;

import android.view.View;

import com.talvefen.simple.activity.actionsheet.ActionSheetBuilder;
import com.talvefen.simple.activity.actionsheet.SheetColor;

class AvatarChoiceClickListener implements View.OnClickListener{
	
	final PersonalInfoActivity activity;
	
	AvatarChoiceClickListener(PersonalInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Neither the back key nor a touch outside closes the sheet, because both cancel options
		// are turned off.
		new ActionSheetBuilder(activity)
		.buildDialog()
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.addItem("查看头像", SheetColor.Blue, new ViewImageListener(this))
		.addItem("拍照", SheetColor.Blue, new TakePhotoListener(this))
		.addItem("本地图片", SheetColor.Blue, new LocalImageListener(this))
		.show();
    }
}
