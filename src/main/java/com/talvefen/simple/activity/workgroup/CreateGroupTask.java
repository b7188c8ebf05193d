/*
 * Creates a group on the server for the chosen name and members, records it locally as a recent
 * conversation and as a group, then opens its chat screen. onPreExecute shows a loading dialog,
 * doInBackground does the remote call and storage and returns "1" or "0", and onPostExecute
 * dismisses that dialog and either opens the chat or shows a failure toast. The new group's id and
 * display name travel from the background step to the UI step through the activity's pendingJid
 * and groupName fields.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NGroup;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.ConversationEntity;
import com.talvefen.simple.util.DialogFactory;

class CreateGroupTask extends AsyncTask<String, Void, String>{
    final CreateGroupClickListener listener;

    CreateGroupTask(CreateGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // Any earlier dialog is dismissed first, so only one loading dialog is shown and
        // referenced at a time.
        if (listener.activity.progressDialog != null) {
            listener.activity.progressDialog.dismiss();
            listener.activity.progressDialog = null;
        }
        listener.activity.progressDialog = DialogFactory.createLoadingDialog(listener.activity, "正在创建讨论组. . .");
        listener.activity.progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "0";
        try {
            // A null group, or any exception including a failed client key, leaves the result at
            // "0".
            NGroup group = HessionFactoryService.getGroupService().createGroup(HessionFactoryService.getClientkey(), listener.activity.groupName, "", 2, listener.activity.members);
            if (group != null) {
                ConversationEntity conversation = new ConversationEntity();
                conversation.setTitle(group.getDisplayName());
                // The content holds the creation time in milliseconds as text, for example
                // "1700000000000".
                conversation.setContent(System.currentTimeMillis() + "");
                conversation.setJid(group.getGroupId());
                conversation.setTime("");
                conversation.setCount(0);
                conversation.setState(1);
                LocalDataDao.saveRecent(listener.activity, conversation);
                LocalDataDao.saveGroup(listener.activity, group);
                // Overwrites groupName with the server's display name, which is what the chat
                // screen receives.
                listener.activity.pendingJid = group.getGroupId();
                listener.activity.groupName = group.getDisplayName();
                result = "1";
            }
        } catch (ClientkeyFailedException e) {
            result = "0";
            e.printStackTrace();
        } catch (Exception e) {
            result = "0";
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        listener.activity.progressDialog.dismiss();
        if (result.equals("1")) {
            Toast.makeText(listener.activity, "创建成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(listener.activity, ChatGroupMainActivity.class);
            intent.putExtra("groupID", listener.activity.pendingJid);
            intent.putExtra("groupName", listener.activity.groupName);
            listener.activity.startActivity(intent);
            listener.activity.finish();
        } else {
            Toast.makeText(listener.activity, "创建失败", Toast.LENGTH_SHORT).show();
        }
    }
}
