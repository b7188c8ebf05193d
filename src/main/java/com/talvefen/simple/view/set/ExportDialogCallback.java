/*
 * Callbacks for the export confirmation dialog built by HistoryChatRecordExportListener, which
 * reach the history view through that listener. Cancel only dismisses the view's confirmDialog and
 * leaves the records untouched.
 */
package com.talvefen.simple.view.set;

import com.talvefen.simple.activity.dialog.PageActionListener;

class ExportDialogCallback implements PageActionListener {
    final HistoryChatRecordExportListener exportListener;

    ExportDialogCallback(HistoryChatRecordExportListener exportListener) {
        this.exportListener = exportListener;
    }

    @Override
    public void onDismiss() {
        this.exportListener.view.confirmDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        this.exportListener.view.confirmDialog.dismiss();
        // The other button closes the dialog, then calls exportRecords on the view.
        this.exportListener.view.exportRecords();
    }
}
