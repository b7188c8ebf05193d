/*
 * More button on the group info screen; it asks the activity to show the exit confirmation.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;

class MoreClickListener implements View.OnClickListener{

final ChatGroupInfoActivity activity;
MoreClickListener(ChatGroupInfoActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showExitConfirm();
	}

}
