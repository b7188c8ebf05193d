/*
 * Fetches the child units and persons of one organisation node from the directory service, then
 * adds them to the shared tree in NapiImp.nodeTreeList. onPreExecute shows a cancelable loading
 * dialog. doInBackground stores the results in the activity's orgUnits and persons, queues each
 * person for local saving through contactHandler, and starts one PresenceRefreshThread per person.
 * onPostExecute dismisses the dialog and either expands the tapped position or shows a failure
 * toast.
 */
package com.talvefen.simple.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.activity.actionsheet.ContactConverter;
import com.talvefen.simple.util.DialogFactory;

import java.util.UUID;

import net.yunxiaoyuan.pocket.teacher.R;

class LoadContactsTask extends AsyncTask<Void, Void, Boolean> {
    LoadContactsTask(ContactListItemClickListener contactlistitemclicklistener, ContactNode contactnode)
    {
        owner = contactlistitemclicklistener;
        contact = contactnode;
    }

    protected Boolean doInBackground(Void avoid[])
    {
        return loadContacts(avoid);
    }

    /**
     * Any exception, including a failed client key, makes the whole load count as failed.
     */
    protected Boolean loadContacts(Void avoid[])
    {
        try {
	        owner.activity.orgUnits = HessionFactoryService.getDirectoryService().getChild(HessionFactoryService.getClientkey(), contact
	                .getId());
	        owner.activity.persons = HessionFactoryService.getDirectoryService().getPersons(HessionFactoryService.getClientkey(), contact
	                .getId());
        }catch (ClientkeyFailedException cfe) {
        	return Boolean.valueOf(false);
        }catch (Exception e) {
        	return Boolean.valueOf(false);
        }
        // Only when both arrays are null does the load fail. Empty arrays count as success and add
        // no nodes.
        if (owner.activity.orgUnits == null && owner.activity.persons == null)
        {
            return Boolean.valueOf(false);
        } else
        {
            if (owner.activity.persons != null)
            {
                for (int i = 0; i < owner.activity.persons.length; i++)
                {
                    // Each person node gets a new random UUID as its id and the tapped node's id
                    // as its parent.
                    TreeNodeData personNode = new TreeNodeData(contact.getId(), UUID.randomUUID().toString(), owner.activity.persons[i].getDisplayName(), "wisha", R.drawable.default_headr);
                    personNode.setPerson(owner.activity.persons[i]);
                    // Only the last person in the batch gets the value wisha0 instead of wisha;
                    // with three persons, only index 2 gets it.
                    if (i == -1 + owner.activity.persons.length)
                        personNode.setValue("wisha0");
                    // Message 1 carries the person, so MainMessageHandler saves or updates the
                    // person on the handler's thread.
                    Message message = owner.activity.contactHandler.obtainMessage();
                    message.what = 1;
                    message.getData().putSerializable("user", owner.activity.persons[i]);
                    owner.activity.contactHandler.sendMessage(message);
                    (new PresenceRefreshThread(this, owner.activity.persons[i].getName())).start();
                    NapiImp.nodeTreeList.add(personNode);
                }

            }
            if (owner.activity.orgUnits != null)
            {
                for (int j = 0; j < owner.activity.orgUnits.length; j++)
                {
                    // Units use their org id as node id and show the unfold icon; they are added
                    // after all persons.
                    TreeNodeData treenodedata = new TreeNodeData(contact.getId(), owner.activity.orgUnits[j].getOrgId(), owner.activity.orgUnits[j].getDisplayName(), "wisha", R.drawable.down_unfold_normal, null);
                    NapiImp.nodeTreeList.add(treenodedata);
                }

            }
            return Boolean.valueOf(true);
        }
    }

    protected void onPostExecute(Boolean loaded)
    {
        onContactsLoaded(loaded);
    }

    protected void onPreExecute()
    {
        if (owner.activity.loadingDialog != null)
        {
            owner.activity.loadingDialog.dismiss();
            owner.activity.loadingDialog = null;
        }
        owner.activity.loadingDialog = DialogFactory.createLoadingDialog(owner.activity.getParent(), "加载中. . .");
        owner.activity.loadingDialog.setCancelable(true);
        owner.activity.loadingDialog.setOnCancelListener(new LoadCancelListener(this));
        owner.activity.loadingDialog.show();
        super.onPreExecute();
    }

    protected void onContactsLoaded(Boolean loaded)
    {
        owner.activity.loadingDialog.dismiss();
        if (loaded.booleanValue())
        {
            // findRootUsers runs over the whole tree list, and orgCount is the position that
            // ContactListItemClickListener stored on tap.
            owner.activity.orgAdapter.expandGroup(ContactConverter.findRootUsers(NapiImp.nodeTreeList), owner.activity.orgCount);
            return;
        } else
        {
            Toast.makeText(owner.activity.context, "获取失败~", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    final ContactListItemClickListener owner;
    private final ContactNode contact;
}
