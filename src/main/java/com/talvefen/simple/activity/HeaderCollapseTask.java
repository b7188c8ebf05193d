package com.talvefen.simple.activity;

import android.os.AsyncTask;

/**
 * Animates the pull-to-refresh header back to its hidden position, stepping the top margin up by
 * 20 pixels every 10 ms until it reaches hiddenMargin.
 */
class HeaderCollapseTask extends AsyncTask<Void, Integer, Integer> {

	HeaderCollapseTask(RefreshableView view) {
		super();
		this.refreshView = view;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int topMargin = refreshView.headerParams.topMargin;
		while (true) {
			topMargin = topMargin - 20;
			// Clamps the overshoot, so a start of -5 with a hidden height of -60 ends at exactly
			// -60 and not -65.
			if (topMargin <= refreshView.hiddenMargin) {
				topMargin = refreshView.hiddenMargin;
				break;
			}
			this.publishProgress(topMargin);
			refreshView.sleepQuietly(10);
		}
		return topMargin;
	}

	@Override
	protected void onPostExecute(Integer integer) {
		// The final clamped margin is applied here, because the loop breaks before publishing it.
		refreshView.headerParams.topMargin = integer;
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
		// Status 3 is set only after the header is fully hidden.
		refreshView.state = 3;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		refreshView.headerParams.topMargin = values[0];
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
	}

	final RefreshableView refreshView;

}
