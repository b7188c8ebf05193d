/*
 * Handles a menu tied to one text view: item 0 copies that view's current text to the system
 * clipboard, and every other position is ignored.
 */
package com.talvefen.simple.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talvefen.simple.activity.dialog.ItemClickListener;

class ClipboardMenuListener implements ItemClickListener {
	ClipboardMenuListener(ChatMain_Activity activity, View textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
			// Precondition: the View given to the constructor must be a TextView, or this cast
			// throws ClassCastException.
			TextView clip = (TextView) textView;
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(clip.getText().toString());
			break;
		}
	}

	final ChatMain_Activity activity;
	private final View textView;

}
