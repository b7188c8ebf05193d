/*
 * Handles the long-press menu for a chat text: choosing the first entry copies the anchor view's
 * text to the system clipboard, and any other position does nothing.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talvefen.simple.activity.dialog.ItemClickListener;

class CopyTextItemListener implements ItemClickListener  {

	
	final ChatGroupMainActivity activity;
	
	/**
	 * Must be a TextView, since case 0 casts it; any other view type throws ClassCastException
	 * when copy is chosen.
	 */
	private final View anchorView;

	CopyTextItemListener(ChatGroupMainActivity a, View anchorView) {
		this.activity = a;
		this.anchorView = anchorView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			TextView textView = (TextView) anchorView;
			ClipboardManager cmb = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The CharSequence is turned into a String first, so only plain text goes to the
			// clipboard.
			cmb.setText(textView.getText().toString());
			
			break;
		}

	}

}
