/*
 * Closes the photo editor when its back control is clicked and plays the roll-down exit animation,
 * with no enter animation.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

import net.yunxiaoyuan.pocket.teacher.R;

class BackClickListener implements android.view.View.OnClickListener {
	final PhotosEditActivity activity;

	BackClickListener(PhotosEditActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.roll_down);
	}
}
