/*
 * Shows the update prompt on the login screen. It parses the "android" entry of serverResponse as
 * a nested JSON string, copies its url, version and description onto Login_Activity, and opens a
 * two-button dialog whose UpdateDialogCallback later reads those fields.
 */
package com.talvefen.simple.activity;

import android.os.Handler;
import android.os.Message;

import com.talvefen.simple.util.DialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

class LoginVersionHandler extends Handler {
  final Login_Activity activity;

  LoginVersionHandler(Login_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message) {
    // releaseTime stays empty if the entry is absent or cannot be parsed, so the title then ends
    // in "()", and updateDescription keeps its earlier value.
    String releaseTime = "";
    if (this.activity.serverResponse.has("android")) {
      try {
        JSONObject versionJson = new JSONObject(this.activity.serverResponse.getString("android"));
        String description = versionJson.getString("description");
        releaseTime = versionJson.getString("releasetime");
        this.activity.downloadUrl = versionJson.getString("url");
        this.activity.offeredVersion = versionJson.getString("version");
        this.activity.updateDescription = description;
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
      } 
    } 
    this.activity.dialog = DialogFactory.createTwoButtonDialog(this.activity, new 
        UpdateDialogCallback(this), "马上更新", "以后再说", "新版本更新(" + releaseTime + 
        ")", this.activity.updateDescription);
    // A touch outside does not close this dialog, so one of its two buttons must be used.
    this.activity.dialog.setCanceledOnTouchOutside(false);
    this.activity.dialog.show();
  }
}
