/*
 * Refreshes the group's record from the remote group service off the UI thread. When online it
 * fetches the group by groupId, saves or updates the local copy and renames the
 * recent-conversation entry. Offline it does nothing.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Message;
import android.util.Log;

import cn.com.fenvavex.polabear.im.napi.NGroup;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.HttpUtil;

class GroupInfoThread extends Thread
{
  final ChatGroupMainActivity activity;

  GroupInfoThread(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    Log.d(ChatGroupMainActivity.TAG, "获得新的群组信息~");
    boolean flag = HttpUtil.isNetworkAvailable(this.activity.context);
    try
    {
      if (flag)
      {
        NGroup group = HessionFactoryService.getGroupService().getGroup(HessionFactoryService.getClientkey(), this.activity.groupId);
        if (group != null)
        {
          // hasGroup picks update for a group already stored and save for a new one.
          if (LocalDataDao.hasGroup(this.activity.context, this.activity.groupId))
          {
            LocalDataDao.updateGroup(this.activity.context, group);
          }
          else
          {
            LocalDataDao.saveGroup(this.activity.context, group);
          }
          // The recent entry is renamed to the fetched display name, keyed by the group id that
          // the server returned.
          LocalDataDao.updateRecentName(this.activity.context, group.getGroupId(), group.getDisplayName(),0);
        }
        else
        {
          // A null group posts what=1 to groupMainHandler; no local data changes.
          Message message = this.activity.groupMainHandler.obtainMessage();
          message.what = 1;
          this.activity.groupMainHandler.sendMessage(message);
        }
      }
    }
    catch (Exception e)
    {
      // Network or storage failures are printed and otherwise ignored, and no message is posted.
      e.printStackTrace();
    }
  }
}
