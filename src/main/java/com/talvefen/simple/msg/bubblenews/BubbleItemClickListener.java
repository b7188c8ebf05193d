/*
 * Listens for taps on rows of the news list for the activity it was built with; a tap leaves the
 * list and the screen as they are.
 */
package com.talvefen.simple.msg.bubblenews;

import android.view.View;
import android.widget.AdapterView;

class BubbleItemClickListener implements AdapterView.OnItemClickListener {

	final BubbleNewsActivity activity;

	BubbleItemClickListener(BubbleNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
}
