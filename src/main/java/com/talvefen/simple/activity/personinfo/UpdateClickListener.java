package com.talvefen.simple.activity.personinfo;

import android.view.View;

/**
 * Starts the save task through the activity when clicked.
 */
class UpdateClickListener implements View.OnClickListener{
	
	final PersonalInfoActivity activity;
	
	UpdateClickListener(PersonalInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startSaveTask();
    }
}
