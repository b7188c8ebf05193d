/*
 * Opens PersonalInfoActivity from the main screen on a click. The clicked view is not used, so the
 * same listener works on any view.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;

import com.talvefen.simple.activity.personinfo.PersonalInfoActivity;

class PersonalInfoClickListener implements View.OnClickListener {

	final Main_Activity activity;

	PersonalInfoClickListener(Main_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PersonalInfoActivity.class);
		activity.startActivity(intent);
	}

}
