package com.talvefen.simple.activity;

import android.content.Intent;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * Listener for the "no network" dialog of the login screen: cancel closes it, the other button
 * opens the wireless settings.
 */
class NetworkDialogCallback implements PageActionListener {
  final Login_Activity activity;

  NetworkDialogCallback(Login_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    this.activity.networkDialog.dismiss();
  }

  @Override
  public void onConfirm() {
    this.activity.networkDialog.dismiss();
    // The dialog is dismissed first so it is gone on return. The action string opens the system
    // wireless settings.
    this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
  }
}
