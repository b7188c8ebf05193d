/*
 * Fetches a group's member list for the member display screen and shows it as a list whose rows
 * open a one-to-one chat. Unlike the remove-member loader, it keeps the current user in the list,
 * and MemberClickListener refuses to open a chat for that row. doInBackground fills
 * activity.members and returns "1" or "0"; onPostExecute dismisses the dialog created in
 * onPreExecute and binds a PersonAdapter.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NGroupMember;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.adapter.PersonAdapter;
import com.talvefen.simple.util.DialogFactory;

import java.util.ArrayList;
import java.util.UUID;

class LoadMembersTask extends AsyncTask<String, Void, String>{
    final DisplayMemberActivity activity;

    LoadMembersTask(DisplayMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Any earlier dialog is dismissed first, so only the new one stays referenced.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        activity.dialog = DialogFactory.createLoadingDialog(activity, "正在获取成员. . .");
        activity.dialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "0";
        try {
            NGroupMember[] groupMembers = HessionFactoryService.getGroupService().getMember(HessionFactoryService.getClientkey(), activity.groupId);
            if (groupMembers != null) {
                // memberData and members are reset here, so rerunning the task lists each member
                // once.
                activity.memberData = new ArrayList<>();
                activity.members = new ArrayList<>();
                for (NGroupMember member : groupMembers) {
                    // Locally stored members are read from LocalDataDao; the rest are fetched from
                    // the directory and saved with a random UUID as request id.
                    if (LocalDataDao.hasPersonRecord(activity.getApplicationContext(), member.getName())) {
                        activity.members.add(LocalDataDao.getPerson(activity, member.getName()));
                    } else {
                        NPerson person = HessionFactoryService.getDirectoryService().getPerson(HessionFactoryService.getClientkey(), member.getName());
                        // A null lookup result drops that member from the list.
                        if (person != null) {
                            activity.members.add(person);
                            LocalDataDao.savePerson(activity.getApplicationContext(), person, UUID.randomUUID() + "");
                        }
                    }
                }
                // A null member array, or any exception including a failed client key, keeps the
                // result at "0".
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
        activity.dialog.dismiss();
        if (result.equals("1")) {
            activity.memberAdapter = new PersonAdapter(activity, activity.members);
            activity.memberList.setAdapter(activity.memberAdapter);
            // The click listener holds this task to reach the activity and its userIdentity.
            activity.memberList.setOnItemClickListener(new MemberClickListener(this));
        } else {
            Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
