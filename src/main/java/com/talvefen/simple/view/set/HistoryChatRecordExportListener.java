/*
 * Click handler that asks before exporting the conversation. It shows a two-button dialog built
 * from the sure, cancel and warm-prompt strings. The message joins the export1 text, the intent's
 * name extra and the export2 text. On confirm, ExportDialogCallback closes the dialog and starts
 * the export through the view.
 */
package com.talvefen.simple.view.set;

import android.view.View;

import com.talvefen.simple.util.DialogFactory;

import net.yunxiaoyuan.pocket.teacher.R;

class HistoryChatRecordExportListener implements View.OnClickListener {
    final HistoryChatRecordView view;

    HistoryChatRecordExportListener(HistoryChatRecordView view) {
        this.view = view;
    }

    public void onClick(View v) {

        // The dialog is kept in confirmDialog so ExportDialogCallback can dismiss it.
        this.view.confirmDialog = DialogFactory.createTwoButtonDialog(
                this.view.context, new ExportDialogCallback(this), this.view
                        .getResources().getString(R.string.set_sure)
                        .toString(), this.view.getResources()
                        .getString(R.string.set_cancel).toString(),
                this.view.getResources().getString(R.string.set_warm_prompt)
                        .toString(), this.view.getResources().getString(R.string.set_HistoryChatRecordView_export1).toString()
                        + this.view.getIntent().getStringExtra("name")
                        + this.view.getResources().getString(R.string.set_HistoryChatRecordView_export2).toString());
        this.view.confirmDialog.show();

    }

}
