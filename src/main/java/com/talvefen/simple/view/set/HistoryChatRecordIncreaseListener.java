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
            // searchKey is captured by PageInputWatcher before each edit; non-numeric text throws
            // NumberFormatException here.
            pageInputInt = Integer.valueOf(this.view.searchKey);
        } else {
            pageInputInt = Integer.valueOf(this.view.pageInput.getText().toString());
        }
        // With 5 buckets and 5 shown, pageCount is pinned to 5 and nothing reloads.
        if (pageInputInt >= this.view.pageBuckets.length) {
            this.view.pageCount = this.view.pageBuckets.length;
            return;
        }
        // pageCount is incremented first, so the text and the query both use the new page.
        this.view.pageInput.setText(String.valueOf(++this.view.pageCount));
        // Puts the cursor after the last digit.
        this.view.pageInput.setSelection(this.view.pageInput.length());
        this.view.chatAdapter.updateItems(LocalDataDao
                .getMsgPage(
                        this.view.context,
                        this.view.getIntent().getStringExtra("account"),
                        this.view.pageCount, this.view.getIntent()
                                .getStringExtra("name"), this.view
                                .getIntent().getStringExtra("myname")));

    }
}
