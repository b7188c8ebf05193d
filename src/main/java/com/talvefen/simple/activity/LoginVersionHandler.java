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
    String str3 = "";
    if (this.activity.serverResponse.has("android")) {
      try {
        String str2 = this.activity.serverResponse.getString("android");
        JSONObject jSONObject = new JSONObject(str2);
        String str1 = jSONObject.getString("description");
        str3 = jSONObject.getString("releasetime");
        this.activity.downloadUrl = jSONObject.getString("url");
        this.activity.offeredVersion = jSONObject.getString("version");
        this.activity.updateDescription = str1;
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
      } 
    } 
    this.activity.dialog = DialogFactory.createTwoButtonDialog(this.activity, new 
        UpdateDialogCallback(this), "马上更新", "以后再说", "新版本更新(" + str3 + 
        ")", this.activity.updateDescription);
    this.activity.dialog.setCanceledOnTouchOutside(false);
    this.activity.dialog.show();
  }
}
