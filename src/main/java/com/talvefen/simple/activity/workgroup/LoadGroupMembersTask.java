/*
 * Fetches a group's member list for the remove-member screen and turns it into NPerson records,
 * leaving out the current user. onPreExecute shows a loading dialog, doInBackground fills
 * allMembers and returns "1" or "0", and onPostExecute either binds a new RemoveMemberAdapter with
 * the activity's click listener or shows a failure toast. Members already stored locally are read
 * from LocalDataDao; the others are fetched from the directory and saved for next time.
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
import java.util.UUID;

class LoadGroupMembersTask extends AsyncTask<String, Void, String> {
    final RemoveMemberActivity activity;

    LoadGroupMembersTask(RemoveMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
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
                // Both lists are replaced rather than cleared, so a rerun starts from empty;
                // pendingList is left empty here.
                activity.pendingList = new ArrayList<>();
                activity.allMembers = new ArrayList<NPerson>();
                for (NGroupMember member : groupMembers) {
                    // For local records the current user is recognised by the member name; for
                    // fetched ones, by the returned person's name.
                    if (LocalDataDao.hasPersonRecord(activity.getApplicationContext(), member.getName())) {
                        if (!activity.userIdentity.equals(member.getName())) {
                            activity.allMembers.add(LocalDataDao.getPerson(activity, member.getName()));
                        }
                    } else {
                        NPerson person = HessionFactoryService.getDirectoryService().getPerson(HessionFactoryService.getClientkey(), member.getName());
                        // A member whose directory lookup returns null is skipped, and each saved
                        // record gets a random UUID as its request id.
                        if (person != null && !activity.userIdentity.equals(person.getName())) {
                            activity.allMembers.add(person);
                            LocalDataDao.savePerson(activity.getApplicationContext(), person, UUID.randomUUID() + "");
                        }
                    }
                }
                // A null member array leaves the result at "0", which shows the failure toast.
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
        if ("1".equals(result)) {
            activity.memberAdapter = new RemoveMemberAdapter(activity, activity.allMembers);
            // Every row shares the activity's clickListener.
            activity.memberAdapter.setItemClickListener(activity.clickListener);
            activity.memberList.setAdapter(activity.memberAdapter);
        } else {
            Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
