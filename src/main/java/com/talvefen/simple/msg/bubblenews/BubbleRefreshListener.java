/*
 * Starts a RefreshTask for the activity each time the list view calls onRefresh, loading the next
 * page of stored news in the background.
 */
package com.talvefen.simple.msg.bubblenews;

class BubbleRefreshListener implements OnRefreshListener {
	
	final BubbleNewsActivity activity;
	
	BubbleRefreshListener(BubbleNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(RefreshableListView listView) {
		System.out.println("我在执行吗");
		new RefreshTask(activity).execute(new Void[0]);
	}
}
