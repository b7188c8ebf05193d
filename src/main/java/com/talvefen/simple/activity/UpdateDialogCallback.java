/*
 * Button callbacks for the update dialog opened by LoginVersionHandler. One saves the offered
 * version under the session key "lastVerson" so VersionCheckThread stops offering it. The other
 * starts the update service with downloadUrl.
 */
package com.talvefen.simple.activity;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.dialog.PageActionListener;

class UpdateDialogCallback implements PageActionListener {
  final LoginVersionHandler handler;

  UpdateDialogCallback(LoginVersionHandler handler) {
    this.handler = handler;
  }
  
  @Override
  public void onDismiss() {
    this.handler.activity.dialog.dismiss();
    ((MainApplication)this.handler.activity.getApplicationContext()).getSession().putString("lastVerson", this.handler.activity.offeredVersion);
  }
  
  @Override
  public void onConfirm() {
    this.handler.activity.dialog.dismiss();
    this.handler.activity.startUpdateService(this.handler.activity.downloadUrl);
  }
}
