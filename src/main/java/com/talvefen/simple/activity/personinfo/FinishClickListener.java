/*
 * Closes the personal-info activity it was built with when its view is clicked.
 */
package com.talvefen.simple.activity.personinfo;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	
	final PersonalInfoActivity activity;
	
	FinishClickListener(PersonalInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
    	activity.finish();
    }
}
