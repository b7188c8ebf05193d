/*
 * Button callbacks for the delete confirmation built by HistoryChatRecordDeleteListener, which
 * reach the history view through that listener. Cancel only closes the dialog. Confirm closes it,
 * calls LocalDataDao.deleteAllMsgs with the intent's "account" extra, then finishes the view.
 */
package com.talvefen.simple.view.set;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.activity.storage.LocalDataDao;

class DeleteDialogCallback implements PageActionListener {
    final HistoryChatRecordDeleteListener deleteListener;

    DeleteDialogCallback(HistoryChatRecordDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onDismiss() {
        this.deleteListener.view.confirmDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        this.deleteListener.view.confirmDialog.dismiss();
        LocalDataDao.deleteAllMsgs(this.deleteListener.view.context,this.deleteListener.view.getIntent().getStringExtra("account"));
        this.deleteListener.view.finish();
    }
}
