/*
 * Cancels the given LoginTask, interrupting its background thread, when the login progress dialog
 * is cancelled.
 */
package com.talvefen.simple.base;

import android.content.DialogInterface;

class LoginCancelListener implements android.content.DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        task.cancel(true);
    }

    final LoginTask task;

    LoginCancelListener(LoginTask logintask) {
        task = logintask;
    }
}
