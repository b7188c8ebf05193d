/*
 * Handles the two buttons of the delete dialog for one message. Cancel only dismisses. Confirm
 * dismisses, removes the entry at position - 1 from newsList, deletes the message by id from local
 * storage and ends the list view's refresh state.
 */
package com.talvefen.simple.msg.bubblenews;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.activity.storage.LocalDataDao;

class DeleteConfirmListener implements PageActionListener{

	final BubbleNewsActivity activity;
	private final int position;
	private final String newsId;


	DeleteConfirmListener(BubbleNewsActivity activity, int position, String newsId) {
		this.activity = activity;
		this.position = position;
		this.newsId = newsId;
	
	}

	@Override
	public void onDismiss() {
		activity.deleteDialog.dismiss();
	}

	@Override
	public void onConfirm() {
		activity.deleteDialog.dismiss();
		activity.newsList.remove(position-1);
		LocalDataDao.deleteBubbleNews(activity.context, newsId);
		activity.listView.finishRefresh();
	}
}
