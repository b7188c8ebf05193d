/*
 * Refreshes one person's presence and picture from the directory service on a separate thread,
 * keyed by the name passed to the constructor and read back with getTitle. It writes status and
 * availability into every matching ContactNode in OrgAdapter.nodeMap and every matching
 * TreeNodeData in NapiImp.nodeTreeList. It then caches the decoded picture and posts message 2 so
 * MainMessageHandler refreshes the tree.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.util.BitmapUtil;

import java.util.Iterator;

class PresenceRefreshThread extends NamedThread {
    PresenceRefreshThread(LoadContactsTask loadcontactstask, String s)
    {
        super(s);
        task = loadcontactstask;
    }

    public void run()
    {
        try {
	        String presence = HessionFactoryService.getDirectoryService().getPresence(HessionFactoryService.getClientkey(), getTitle());
	        // Several nodes can match the same name, and all of them are updated.
	        for(Iterator iterator = com.talvefen.simple.activity.org.OrgAdapter.nodeMap.values().iterator();iterator.hasNext();)
	        {
	            ContactNode contactnode = (ContactNode)iterator.next();
	            if (contactnode.getPerson() != null && contactnode.getPerson().getName().equals(getTitle()))
	            {
	                contactnode.setKey(NapiImp.getStatus(presence));
	                contactnode.setChecked(NapiImp.isAvailable(presence));
	            }
	        }
	
	        Iterator<TreeNodeData> iterator2;
	        for(iterator2 = com.talvefen.simple.activity.napi.NapiImp.nodeTreeList.iterator();iterator2.hasNext();)
	        {
	            TreeNodeData treenodedata = iterator2.next();
	            if(treenodedata.getPerson() != null && treenodedata.getPerson().getName().equals(getTitle()))
	            {
	                treenodedata.setTag(NapiImp.getStatus(presence));
	                treenodedata.setSelected(NapiImp.isAvailable(presence));
	            }
	        }
	
	        // When no picture comes back, the cache is left unchanged. Otherwise the Base64 text
	        // is decoded into a bitmap and saved under the person's name.
	        String pic = HessionFactoryService.getDirectoryService().getPic(HessionFactoryService.getClientkey(), getTitle());
	        if(pic != null)
	            com.talvefen.simple.image.ImageCache.saveImage(getTitle(), BitmapUtil.decodeBytes(com.talvefen.simple.crypto.Base64Codec.decode(pic)));
	        Message message = task.owner.activity.contactHandler.obtainMessage();
	        message.what = 2;
	        task.owner.activity.contactHandler.sendMessage(message);
	        return;
        }catch (ClientkeyFailedException cfe) {
        	cfe.printStackTrace();
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }

    final LoadContactsTask task;
}
