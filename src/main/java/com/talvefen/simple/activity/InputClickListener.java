/*
 * Click handler for the chat input that hides a visible emoji grid and clears facePanelOpen, then
 * refreshes the messages on every click.
 */
package com.talvefen.simple.activity;

import android.view.View;

class InputClickListener implements View.OnClickListener {
   
	 InputClickListener(ChatMain_Activity activity) {
		this.activity = activity;
	}

	final ChatMain_Activity activity;

	@Override
	public void onClick(View v) {
    	if (activity.emoGrid != null && activity.emoGrid.getVisibility() == View.VISIBLE) {
    		activity.hideEmoGrid();
    		activity.facePanelOpen = false;
    	}
    	activity.refreshMessages();
    }
}
