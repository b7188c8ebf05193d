/*
 * Text watcher for the history view's page field. Before each edit it saves the old text in
 * previousPageText, which the page step buttons fall back on when the field is empty. After each
 * edit it parses the new number and clamps it between 1 and the number of page buckets. It then
 * sets currentPage and reloads chatAdapter with that page from LocalDataDao.
 */
package com.talvefen.simple.view.set;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvefen.simple.activity.storage.LocalDataDao;

class PageInputWatcher implements TextWatcher {
    final HistoryChatRecordView view;

    PageInputWatcher(HistoryChatRecordView view) {
        this.view = view;
    }

    public void afterTextChanged(Editable s) {
        // An empty field is skipped, so clearing the text leaves the current page showing.
        if (this.view.pageInput.getText().toString().length() != 0
                && !this.view.pageInput.getText().toString().equals("")) {
            String text = this.view.pageInput.getText().toString();
            int index = Integer.valueOf(text);
            // Example with 5 buckets: typing 0 loads page 1, 9 loads page 5 and 3 loads page 3;
            // the field text itself is never rewritten here.
            if (index <= 1) {
                this.view.currentPage = 1;
                this.view.chatAdapter.updateItems(LocalDataDao.getMsgPage(
                        this.view.context, this.view.getIntent().getStringExtra("account"),
                        1, this.view.getIntent().getStringExtra("name"), this.view
                                .getIntent().getStringExtra("myname")));
            } else if (index >= this.view.pageBuckets.length) {
                this.view.currentPage = this.view.pageBuckets.length;
                this.view.chatAdapter.updateItems(LocalDataDao.getMsgPage(
                        this.view.context, this.view.getIntent().getStringExtra("account"),
                        this.view.pageBuckets.length, this.view.getIntent()
                                .getStringExtra("name"), this.view.getIntent()
                                .getStringExtra("myname")));
            } else {
                this.view.currentPage = index;
                this.view.chatAdapter.updateItems(LocalDataDao.getMsgPage(
                        this.view.context, this.view.getIntent().getStringExtra("account"),
                        index, this.view.getIntent().getStringExtra("name"),
                        this.view.getIntent().getStringExtra("myname")));
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        this.view.previousPageText = this.view.pageInput.getText().toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
