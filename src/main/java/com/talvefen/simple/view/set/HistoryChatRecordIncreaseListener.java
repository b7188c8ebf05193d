package com.talvefen.simple.view.set;

import android.view.View;

import com.talvefen.simple.activity.storage.LocalDataDao;

/**
 * Moves the history view one page forward, stopping at the last page bucket.
 */
class HistoryChatRecordIncreaseListener implements View.OnClickListener {
    final HistoryChatRecordView view;

    HistoryChatRecordIncreaseListener(HistoryChatRecordView view) {
        this.view = view;
    }

    public void onClick(View v) {
        int pageInputInt = 0;
        // An empty input falls back to the text held before the last edit
        if (this.view.pageInput.getText().toString().length() == 0
                && this.view.pageInput.getText().toString().equals("")) {
            // previousPageText is captured by PageInputWatcher before each edit; non-numeric text throws
            // NumberFormatException here.
            pageInputInt = Integer.valueOf(this.view.previousPageText);
        } else {
            pageInputInt = Integer.valueOf(this.view.pageInput.getText().toString());
        }
        // With 5 buckets and 5 shown, currentPage is pinned to 5 and nothing reloads.
        if (pageInputInt >= this.view.pageBuckets.length) {
            this.view.currentPage = this.view.pageBuckets.length;
            return;
        }
        // currentPage is incremented first, so the text and the query both use the new page.
        this.view.pageInput.setText(String.valueOf(++this.view.currentPage));
        // Puts the cursor after the last digit.
        this.view.pageInput.setSelection(this.view.pageInput.length());
        this.view.chatAdapter.updateItems(LocalDataDao
                .getMsgPage(
                        this.view.context,
                        this.view.getIntent().getStringExtra("account"),
                        this.view.currentPage, this.view.getIntent()
                                .getStringExtra("name"), this.view
                                .getIntent().getStringExtra("myname")));

    }
}
