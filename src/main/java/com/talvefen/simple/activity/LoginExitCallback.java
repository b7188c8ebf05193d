/*
 * Callbacks for the login screen's exit dialog: dismissing only closes it, while confirming stops
 * IMCoreService, finishes the activity and then ends the process.
 */
package com.talvefen.simple.activity;

import android.content.Intent;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.activity.service.IMCoreService;

class LoginExitCallback implements PageActionListener {
  final Login_Activity activity;

  LoginExitCallback(Login_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onDismiss() {
    this.activity.exitDialog.dismiss();
  }
  
  @Override
  public void onConfirm() {
    this.activity.exitDialog.dismiss();
    System.out.println("登入页面退出！");
    // The service stop is requested while the process is still alive, before killProcess ends it.
    this.activity.stopService(new Intent(this.activity, IMCoreService.class));
    this.activity.finish();
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(0);
  }
}
