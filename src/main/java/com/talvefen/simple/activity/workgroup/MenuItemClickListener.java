/*
 * Maps positions in the chat's extra-actions grid to activity calls: 0 is refreshAfterEmoji, 1 the
 * image chooser, 2 the camera, 3 the quick-reply dialog, and 4 the file picker. Any other position
 * does nothing.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener{

final ChatGroupMainActivity activity;
	
	 MenuItemClickListener(ChatGroupMainActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(position){
		case 0:
			activity.refreshAfterEmoji();
			break;
		case 1:
			activity.openImageChooser();
			break;
		case 2:
			activity.openCamera();
			break;
		case 3:
			activity.showQuickReplyDialog();
			break;
		case 4:
			activity.openFilePicker();
			break;
		}	
		
	}

}
