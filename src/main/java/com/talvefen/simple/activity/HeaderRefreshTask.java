/*
 * Brings the pull-to-refresh header to a top margin of 0 in 20-pixel steps every 10 ms, then sets
 * state 2 and calls the listener. Margins are applied only in onProgressUpdate on the UI thread;
 * the loop only computes values and sleeps.
 */
package com.talvefen.simple.activity;

import android.os.AsyncTask;

class HeaderRefreshTask extends AsyncTask<Void, Integer, Void> {

    HeaderRefreshTask(RefreshableView view) {
        super();
        this.refreshView = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int topMargin = refreshView.headerParams.topMargin;
        while (true) {
            // Example: a start of 65 publishes 45 and 25, then 5 is clamped to 0 and the loop
            // ends.
            topMargin = topMargin - 20;
            if (topMargin <= 0) {
                topMargin = 0;
                break;
            }
            this.publishProgress(topMargin);
            refreshView.sleepQuietly(10);
        }
        // header fully shown: switch to the refreshing state
        refreshView.state = 2;
        // Publishes 0 after the status change, so updateHeaderText renders the refreshing state at
        // its final position.
        this.publishProgress(0);

        // onRefreshDone runs on this background thread, not on the UI thread.
        if(refreshView.listener != null){
            refreshView.listener.onRefreshDone();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        refreshView.updateHeaderText();
        refreshView.headerParams.topMargin = values[0];
        refreshView.headerView.setLayoutParams(refreshView.headerParams);
    }

    final RefreshableView refreshView;

}
