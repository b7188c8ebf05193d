/*
 * Cancels the LoadContactsTask when its loading dialog is cancelled; passing true also interrupts
 * the worker thread.
 */
package com.talvefen.simple.activity;

import android.content.DialogInterface;

class LoadCancelListener implements android.content.DialogInterface.OnCancelListener {
    LoadCancelListener(LoadContactsTask loadcontactstask)
    {
        task = loadcontactstask;
    }

    public void onCancel(DialogInterface dialoginterface)
    {
        task.cancel(true);
    }

    final LoadContactsTask task;
}
