/*
 * Touch counterpart of the click handler: on every touch event it hides a visible emoji grid,
 * clears facePanelOpen and refreshes messages, then returns false so the input still gets the
 * touch.
 */
package com.talvefen.simple.activity;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {
   
	 InputTouchListener(ChatMain_Activity activity) {
		this.activity = activity;
	}

	final ChatMain_Activity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.emoGrid != null && activity.emoGrid.getVisibility() == View.VISIBLE) {
    		activity.hideEmoGrid();
    		activity.facePanelOpen = false;
    	}
    	activity.refreshMessages();
		return false;
	}
}
