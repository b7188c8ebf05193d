/*
 * Loads the next page of stored news off the main thread and prepends it to the activity's
 * newsList on the main thread, then tells the list view the refresh is finished. doInBackground
 * and onPostExecute delegate to loadMoreNews and onLoadFinished, and the page passes between them
 * in the newses field.
 */
package com.talvefen.simple.msg.bubblenews;

import android.os.AsyncTask;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.BubbleNews;

import java.util.List;

class RefreshTask extends AsyncTask {
	
	final BubbleNewsActivity activity;
	private List<BubbleNews> newses;

	RefreshTask(BubbleNewsActivity activity){
		this.activity = activity;
	}
	
	protected String loadMoreNews(Void... arg0) {
		// The current list size is the page argument, so with 20 loaded entries the DAO is called
		// with 20.
		newses = LocalDataDao.getBubbleNewsPage(activity.context, activity.newsList.size());
		return null;
	}

	protected void onLoadFinished(String result) {
		// The adapter's list is changed here, on the main thread, not while it is loaded.
		for (BubbleNews news :  newses) {
			activity.newsList.addFirst(news);
		}
		activity.listView.finishRefresh();
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... args0) {
		return loadMoreNews((Void[])args0);
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		onLoadFinished((String)result);
	}
}
