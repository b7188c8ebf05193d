/*
 * Turns a long press on a news row into a delete prompt. It reads the BubbleNews stored as the
 * row's tag and passes its message id and the row position to the activity's dialog.
 */
package com.talvefen.simple.msg.bubblenews;

import android.view.View;
import android.widget.AdapterView;

import com.talvefen.simple.entity.BubbleNews;

class BubbleItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BubbleNewsActivity activity;

	BubbleItemLongClickListener(BubbleNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("位置是：" + position);
		// The tag is set by BubbleNewsAdapter.getView, so every row view it builds carries its
		// BubbleNews.
		BubbleNews news = (BubbleNews) view.getTag();
		activity.showDeleteDialog(news.getMsgId(), position);
		// Returning false reports the long press as not handled to the list view.
		return false;
	}
}
