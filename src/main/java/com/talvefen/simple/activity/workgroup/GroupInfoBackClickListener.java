/*
 * Back button on the group info screen; it just closes the activity.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;

class GroupInfoBackClickListener implements View.OnClickListener{
final ChatGroupInfoActivity activity;
GroupInfoBackClickListener(ChatGroupInfoActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
