/*
 * Click handler that steps the history view back one page of stored messages. It reads the page
 * number from pageInput and lowers currentPage. It then writes the new page back to the field with
 * the cursor at the end and refills chatAdapter with that page from LocalDataDao.
 */
package com.talvefen.simple.view.set;

import android.view.View;

import com.talvefen.simple.activity.storage.LocalDataDao;

class HistoryChatRecordDecreaseListener implements View.OnClickListener {
    final HistoryChatRecordView view;

    HistoryChatRecordDecreaseListener(HistoryChatRecordView view) {
        this.view = view;
    }

    public void onClick(View v) {
        int pageInputInt = 0;
        // An empty input falls back to the text held before the last edit
        if (this.view.pageInput.getText().toString().length() == 0
                && this.view.pageInput.getText().toString().equals("")) {
            // Integer.valueOf throws NumberFormatException for text that is not a number,
            // including an empty previousPageText.
            pageInputInt = Integer.valueOf(this.view.previousPageText);
        } else {
            pageInputInt = Integer.valueOf(this.view.pageInput.getText().toString());
        }

        // Page 1 is the floor; currentPage is reset to it and nothing reloads.
        if (pageInputInt <= 1) {
            this.view.currentPage = 1;
            return;
        }
        // The step is taken from currentPage, not the typed number: with currentPage 4 and input
        // "4", the field becomes "3" and page 3 loads.
        this.view.pageInput.setText(String.valueOf(--this.view.currentPage));
        this.view.pageInput.setSelection(this.view.pageInput.length());
        this.view.chatAdapter.updateItems(LocalDataDao
                .getMsgPage(
                        this.view.context,
                        this.view.getIntent().getStringExtra("account"),
                        this.view.currentPage,
                        this.view.getIntent().getStringExtra("name"), this.view
                                .getIntent().getStringExtra("myname")));

    }
}
