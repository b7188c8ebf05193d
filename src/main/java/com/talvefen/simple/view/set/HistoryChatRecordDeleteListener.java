/*
 * Click handler that asks before deleting the conversation. It builds a two-button dialog from the
 * sure, cancel and warm-prompt strings. The message joins the delete1 text, the intent's name
 * extra and the delete2 text. The dialog is stored in the view's confirmDialog before it is shown,
 * because DeleteDialogCallback dismisses that stored dialog and, on confirm, performs the
 * deletion.
 */
package com.talvefen.simple.view.set;

import android.view.View;

import com.talvefen.simple.util.DialogFactory;

import net.yunxiaoyuan.pocket.teacher.R;

class HistoryChatRecordDeleteListener implements View.OnClickListener {
    final HistoryChatRecordView view;

    HistoryChatRecordDeleteListener(HistoryChatRecordView view) {
        this.view = view;
    }

    public void onClick(View v) {
        this.view.confirmDialog = DialogFactory.createTwoButtonDialog(
                this.view.context, new DeleteDialogCallback(this), this.view
                        .getResources().getString(R.string.set_sure)
                        .toString(), this.view.getResources()
                        .getString(R.string.set_cancel).toString(),
                this.view.getResources().getString(R.string.set_warm_prompt)
                        .toString(), this.view.getResources().getString(R.string.set_HistoryChatRecordView_delete1).toString()
                + this.view.getIntent().getStringExtra("name")
                + this.view.getResources().getString(R.string.set_HistoryChatRecordView_delete2).toString());
        this.view.confirmDialog.show();

    }

}
