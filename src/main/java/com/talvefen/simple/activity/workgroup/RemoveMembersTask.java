/*
 * Removes the selected members from a group on the server, then reloads the remaining members and
 * rebinds the remove-member list. ConfirmDialogListener starts it after the user confirms, and the
 * task reaches the activity through that listener. onPreExecute shows a loading dialog,
 * doInBackground does the removals and the reload and returns "1" or "0", and onPostExecute either
 * rebinds the list with a new RemoveMemberAdapter or shows a failure toast.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NGroupMember;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.adapter.RemoveMemberAdapter;
import com.talvefen.simple.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class RemoveMembersTask extends AsyncTask<String, Void, String>{
    final ConfirmDialogListener listener;

    RemoveMembersTask(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // An earlier tip dialog is dismissed before the new one replaces it.
        if (listener.activity.tipDialog != null) {
            listener.activity.tipDialog.dismiss();
            listener.activity.tipDialog = null;
        }
        listener.activity.tipDialog = DialogFactory.createLoadingDialog(listener.activity, "正在删除中. . .");
        listener.activity.tipDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "0";
        try {
            // Makes one remote call per selected id, in list order, and selectedJids must hold
            // strings. An exception stops the loop and skips the reload, and removals already sent
            // are not undone.
            for (String j : (List<String>) listener.activity.selectedJids) {
                HessionFactoryService.getGroupService().removeMember(HessionFactoryService.getClientkey(), listener.activity.groupId, j);
            }
            NGroupMember[] groupMembers = HessionFactoryService.getGroupService().getMember(HessionFactoryService.getClientkey(), listener.activity.groupId);
            if (groupMembers != null) {
                // The reload mirrors LoadGroupMembersTask: the lists are replaced, the current
                // user is left out, and members missing locally are fetched and saved.
                listener.activity.pendingList = new ArrayList<>();
                listener.activity.allMembers = new ArrayList<NPerson>();
                for (NGroupMember member : groupMembers) {
                    if (LocalDataDao.hasPersonRecord(listener.activity.getApplicationContext(), member.getName())) {
                        if (!listener.activity.userIdentity.equals(member.getName())) {
                            listener.activity.allMembers.add(LocalDataDao.getPerson(listener.activity, member.getName()));
                        }
                    } else {
                        NPerson person = HessionFactoryService.getDirectoryService().getPerson(HessionFactoryService.getClientkey(), member.getName());
                        // A null lookup drops that member, and each saved record gets a random
                        // UUID as its request id.
                        if (person != null && !listener.activity.userIdentity.equals(person.getName())) {
                            listener.activity.allMembers.add(person);
                            LocalDataDao.savePerson(listener.activity.getApplicationContext(), person, UUID.randomUUID() + "");
                        }
                    }
                }
                // A null member array after the removals still reports failure.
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
        listener.activity.tipDialog.dismiss();
        if ("1".equals(result)) {
            // The list is rebuilt with a new adapter wired to the activity's clickListener.
            listener.activity.memberAdapter = new RemoveMemberAdapter(listener.activity, listener.activity.allMembers);
            listener.activity.memberAdapter.setItemClickListener(listener.activity.clickListener);
            listener.activity.memberList.setAdapter(listener.activity.memberAdapter);
            Toast.makeText(listener.activity, "删除成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(listener.activity, "删除失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
