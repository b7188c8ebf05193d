/*
 * Runs the loadPerson lookup for the long-pressed node off the UI thread, then builds and shows
 * the contact options dialog in onPostExecute. Waiting for the lookup means currentMobile and
 * currentPerson, which the labels and actions read, are set before the dialog appears. Choices go
 * to ContactOptionsClickListener, which gets this task and the dialog.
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

class OrgContactOptionsTask extends AsyncTask<Void, Void, Integer> {
    OrgContactOptionsTask(ContactLongClickListener contactlongclicklistener)
    {
        owner = contactlongclicklistener;
    }

    protected Integer doInBackground(Void avoid[])
    {
        return lookupContact(avoid);
    }

    protected Integer lookupContact(Void avoid[])
    {
        return owner.activity.loadPerson(owner.activity.selectedNode.getPerson().getName(), owner.activity.selectedNode.getPerson().getDisplayName());
    }

    protected void onPostExecute(Integer integer)
    {
        showOptionsDialog(integer);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected void showOptionsDialog(Integer integer)
    {
        String as[] = AppConfig.contactMenuNamesAlt;
        // Writes into the shared AppConfig array itself, so every later reader sees these phone
        // labels. The phone number is read here, after the background lookup has finished.
        as[3] = (new StringBuilder("拨打电话(")).append(owner.activity.currentMobile).append(")").toString();
        as[4] = (new StringBuilder("发送短信(")).append(owner.activity.currentMobile).append(")").toString();
        // The dialog uses the parent activity as its context.
        Dialog dialog = new Dialog(owner.activity.getParent(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_set_id3_list);
        dialog.setCanceledOnTouchOutside(true);
        ((TextView)dialog.findViewById(R.id.titleText)).setText((new StringBuilder("选项查看-(")).append(owner.activity.selectedNode.getPerson().getDisplayName()).append(")").toString());
        ListView listview = (ListView)dialog.findViewById(R.id.itemListView);
        ArrayList arraylist = new ArrayList();
        // Each label becomes a one-entry map under the key wisha, which SimpleAdapter binds to
        // dialog_item. List positions equal array indexes, which ContactOptionsClickListener's
        // switch depends on.
        for (int i = 0; i < as.length; i++)
        {
            HashMap hashmap = new HashMap();
            hashmap.put("wisha", as[i]);
            arraylist.add(hashmap);
        }

        listview.setAdapter(new SimpleAdapter(owner.activity, arraylist, R.layout.dialog_set_id3_item, new String[] {
            "wisha"
        }, new int[] {
            R.id.dialog_item
        }));
        listview.setOnItemClickListener(new ContactOptionsClickListener(this, dialog));
        dialog.show();
    }

    final ContactLongClickListener owner;
}
