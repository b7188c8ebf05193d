/*
 * Loads details of the long-pressed contact in the background, then shows an options dialog
 * listing AppConfig.contactMenuNames with the contact's number added to the call and SMS entries.
 * The background step calls loadPerson with currentUser's jid and name, and its int result is not
 * used. Taps on the list go to ContactOptionListener, which also gets the dialog so it can close
 * it.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talvefen.simple.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import net.yunxiaoyuan.pocket.teacher.R;

class ContactOptionsTask extends AsyncTask<Void, Void, Integer> {
  final UserLongClickListener owner;

  ContactOptionsTask(UserLongClickListener owner) {
    this.owner = owner;
  }
  
  @Override
  protected Integer doInBackground(Void... params) {
    return Integer.valueOf(this.owner.activity.loadPerson(this.owner.activity.currentUser.getJid(), this.owner.activity.currentUser.getName()));
  }
  
  @Override
  protected void onPostExecute(Integer result) {
    byte b = 0;
    // Call and SMS entries show the contact's phone number
    String[] arrayOfString = AppConfig.contactMenuNames;
    // These assignments write into the array AppConfig holds, not a copy, so entries 3 and 4 keep
    // the latest contact's number for any other reader.
    arrayOfString[3] = "拨打电话(" + this.owner.activity.currentMobile + ")";
    arrayOfString[4] = "发送短信(" + this.owner.activity.currentMobile + ")";
    // The dialog is created on getParent(), and its title adds the contact's name.
    Dialog dialog = new Dialog(this.owner.activity.getParent(), R.style.dialog);
    dialog.setContentView(R.layout.dialog_set_id3_list);
    dialog.setCanceledOnTouchOutside(true);
    ((TextView)dialog.findViewById(R.id.titleText)).setText("选项查看-(" + this.owner.activity.currentUser.getName() + ")");
    ListView listView = (ListView)dialog.findViewById(R.id.itemListView);
    ArrayList<HashMap<String, Object>> arrayList = 
      new ArrayList<HashMap<String, Object>>();
    int i = arrayOfString.length;
    while (b < i) {
      HashMap<String, Object> hashMap = new HashMap<String, Object>();
      // Each entry becomes a one-key map, and the key "wisha" is the column SimpleAdapter binds to
      // R.id.dialog_item.
      hashMap.put("wisha", arrayOfString[b]);
      arrayList.add(hashMap);
      b++;
    } 
    listView.setAdapter(new SimpleAdapter(this.owner.activity.context, arrayList, 
          R.layout.dialog_set_id3_item, new String[] { "wisha" }, new int[] { R.id.dialog_item }));
    listView.setOnItemClickListener(new ContactOptionListener(this, dialog));
    dialog.show();
  }
  
  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }
}
