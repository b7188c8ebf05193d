/*
 * Checks for a newer app version on a background thread and posts an empty message to
 * Login_Activity's handler when one should be offered. It needs a non-empty host and a positive
 * AppConfig.port, fetches /mobile/version.json from that server into serverResponse, and keeps the
 * version found in its "android" entry in latestVersion.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.update.AppUpdater;
import com.talvefen.simple.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckThread extends Thread {
  final Login_Activity activity;

  VersionCheckThread(Login_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    if (((MainApplication)this.activity.getApplication()).getHost() != null && ((MainApplication)this.activity.getApplication()).getHost().length() > 0 && AppConfig.port > 0) {
      System.out.println("hhhh:");
      this.activity.serverResponse = AppUpdater.fetchJson("http://" + ((MainApplication)this.activity.getApplication()).getHost() + ":" + AppConfig.port + "/mobile/version.json");
      if (this.activity.serverResponse != null && this.activity.serverResponse.has("android")) {
        try {
          JSONObject versionJson = new JSONObject(this.activity.serverResponse.getString("android"));
          this.activity.latestVersion = versionJson.getString("version");
          String description = versionJson.getString("description");
          String releaseTime = versionJson.getString("releasetime");
          String url = versionJson.getString("url");
          System.out.println("version:" + this.activity.latestVersion + "description:" + description + "releasetime:" + releaseTime + "url:" + url);
        } catch (JSONException jSONException) {
          jSONException.printStackTrace();
        } 
      } else {
        // With no usable response, the latest version is taken to be the installed one, so the
        // equality check below ends the run.
        this.activity.latestVersion = this.activity.installedVersion;
      } 
      if (this.activity.latestVersion.equals(this.activity.installedVersion))
        return; 
      // Only prompt when the new version differs from the last one the user dismissed
      String lastVersion = ((MainApplication)this.activity.getApplicationContext()).getSession().getString("lastVerson", this.activity.installedVersion);
      System.out.println("lastVerson:" + lastVersion + "newN:" + this.activity.latestVersion);
      // Example: installed 1.0, server 1.2 and nothing saved, so the default 1.0 differs from 1.2
      // and the prompt is sent; once UpdateDialogCallback saves 1.2, the next check against 1.2
      // stays silent.
      if (lastVersion != null && !this.activity.latestVersion.equals(lastVersion)) {
        // The message sets no what code, and LoginVersionHandler reads the activity's fields
        // rather than the message.
        Message message = this.activity.handler.obtainMessage();
        this.activity.handler.sendMessage(message);
      } 
    } 
  }
}
