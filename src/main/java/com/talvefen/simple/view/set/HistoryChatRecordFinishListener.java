/*
 * Click handler that finishes the HistoryChatRecordView it holds, whichever view was clicked.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class HistoryChatRecordFinishListener implements View.OnClickListener {
    final HistoryChatRecordView view;

    HistoryChatRecordFinishListener(HistoryChatRecordView view) {
        this.view = view;
    }

    public void onClick(View v) {
        this.view.finish();
    }

}
