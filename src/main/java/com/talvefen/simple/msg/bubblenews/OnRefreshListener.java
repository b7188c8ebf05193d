/*
 * Callback that receives the RefreshableListView being refreshed; BubbleRefreshListener implements
 * it to start a RefreshTask.
 */
package com.talvefen.simple.msg.bubblenews;

public interface OnRefreshListener{
	void onRefresh(RefreshableListView listView);
}
