/*
 * Closes the news screen when the back button is clicked, by finishing the activity it was built
 * with.
 */
package com.talvefen.simple.msg.bubblenews;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final BubbleNewsActivity activity;
		
	BackClickListener(BubbleNewsActivity activity) {
		this.activity = activity;
	}
		 
		 @Override
		 public void onClick(View v) {
			    activity.finish();
		}
	}
