/*
 * Loads one directory node's child org units and persons from the server and adds them as tree
 * rows under that node. For each person it also posts a message with code 1 that carries the
 * person under key "user", matching CreateGroupHandler's storage case, and it starts a
 * PicLoaderThread to fetch the avatar. Rows are appended to the shared static
 * NapiImp.nodeSearchTreeList, which is then rebuilt into a tree and handed to the activity's tree
 * adapter at clickedPosition.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.util.DialogFactory;

import java.util.UUID;

import net.yunxiaoyuan.pocket.teacher.R;

class LoadDirectoryTask extends AsyncTask<Void, Void, Boolean> {
    final CreateGroupItemClickListener listener;
    private final ContactNode node;

    LoadDirectoryTask(CreateGroupItemClickListener listener, ContactNode node) {
        this.listener = listener;
        this.node = node;
    }

    @Override
    protected void onPreExecute() {
        // A previous loading dialog is dismissed before a new one replaces it.
        if (listener.activity.dialog != null) {
            listener.activity.dialog.dismiss();
            listener.activity.dialog = null;
        }
        listener.activity.dialog = DialogFactory.createLoadingDialog(listener.activity, "正在加载中. . .");
        listener.activity.dialog.show();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean loadResult = false;
        try {
            // An exception from either call ends the load with false, even if the other call
            // succeeded.
            listener.activity.orgUnits = HessionFactoryService.getDirectoryService().getChild(HessionFactoryService.getClientkey(), node.getId());
            listener.activity.persons = HessionFactoryService.getDirectoryService().getPersons(HessionFactoryService.getClientkey(), node.getId());
        } catch (ClientkeyFailedException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
        // The load counts as a success when at least one of the two arrays is non-null, even if
        // that array is empty.
        if (listener.activity.orgUnits == null && listener.activity.persons == null) {
            loadResult = false;
        } else {
            TreeNodeData data = null;
            if (listener.activity.persons != null) {
                for (int i = 0; i < listener.activity.persons.length; i++) {
                    data = new TreeNodeData(node.getId(), UUID.randomUUID().toString(), listener.activity.persons[i].getDisplayName(), "wisha", R.drawable.default_headr);
                    data.setPerson(listener.activity.persons[i]);
                    // The last person row gets the value "wisha0" instead of "wisha"; with three
                    // persons, indices 0 and 1 keep "wisha" and index 2 gets "wisha0".
                    if (i == listener.activity.persons.length - 1) {
                        data.setValue("wisha0");
                    }
                    // This is sent from the background thread, and the handler delivers it on its
                    // own thread.
                    Message msg = listener.activity.handler.obtainMessage();
                    msg.what = 1;
                    msg.getData().putSerializable("user", listener.activity.persons[i]);
                    listener.activity.handler.sendMessage(msg);
                    new PicLoaderThread(this, listener.activity.persons[i].getName()).start();
                    // The current user still gets a stored record and an avatar fetch, but no tree
                    // row.
                    if (!listener.activity.persons[i].getName().equals(listener.activity.userIdentity)) {
                        NapiImp.nodeSearchTreeList.add(data);
                    }
                }
            }
            if (listener.activity.orgUnits != null) {
                for (int i = 0; i < listener.activity.orgUnits.length; i++) {
                    // Org unit rows follow the person rows and use the org id as the node id.
                    data = new TreeNodeData(node.getId(), listener.activity.orgUnits[i].getOrgId(), listener.activity.orgUnits[i].getDisplayName(), "wisha", R.drawable.down_unfold_normal, null);
                    NapiImp.nodeSearchTreeList.add(data);
                }
            }
            loadResult = true;
        }
        return loadResult;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showLoadResult(result);
    }

    protected void showLoadResult(Boolean result) {
        listener.activity.dialog.dismiss();
        if (result) {
            if (listener.activity.otherJid != null) {
                // Marks otherJid as checked before the children are rebuilt, so that row shows as
                // selected.
                listener.activity.memberTreeAdapter.checkedStates.put(listener.activity.otherJid, true);
            }
            listener.activity.memberTreeAdapter.updateChildren(NapiImp.initNodRoot(NapiImp.nodeSearchTreeList), listener.activity.clickedPosition);
        } else {
            Toast.makeText(listener.activity, "获取失败~", Toast.LENGTH_SHORT).show();
        }
    }
}
