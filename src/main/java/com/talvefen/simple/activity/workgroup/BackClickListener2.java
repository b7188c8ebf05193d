package com.talvefen.simple.activity.workgroup;

import android.view.View;

/**
 * Closes the group info screen.
 */
class BackClickListener2 implements View.OnClickListener{
final ChatGroupInfoActivity activity;
BackClickListener2(ChatGroupInfoActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
