/*
 * Loads the child units and persons under one org node for the add-member tree, running in the
 * background behind a loading dialog. The results are stored on the activity's orgUnits and
 * persons fields and turned into TreeNodeData entries appended to the static
 * NapiImp.nodeSearchTreeList. For each person the task posts a what-1 message carrying the NPerson
 * to the activity's handler and starts an AvatarDownloadThread. On success, onLoadResult rebuilds
 * the tree from that list and expands it at the clicked position; on failure it shows a toast.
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

class LoadOrgMembersTask extends AsyncTask<Void, Void, Boolean> {
	final MemberItemClickListener listener;

	private final ContactNode holder;

	LoadOrgMembersTask(MemberItemClickListener listener,  ContactNode holder) {
		this.listener = listener;
		this.holder = holder;
	}

	/**
	 * Returns false when either service call throws or both arrays are null; it returns true
	 * otherwise, including when both arrays come back empty.
	 */
	protected Boolean loadMembers(Void... params) {
		boolean result = true;
		try {
			listener.activity.orgUnits = HessionFactoryService
					.getDirectoryService().getChild(
							HessionFactoryService.getClientkey(),
							holder.getId());
			listener.activity.persons = HessionFactoryService
					.getDirectoryService().getPersons(
							HessionFactoryService.getClientkey(),
							holder.getId());
		} catch (ClientkeyFailedException e1) {
			return false;
		} catch (Exception e) {
			return false;
		}

		if ((listener.activity.orgUnits == null)
				&& (listener.activity.persons == null)) {
			result = false;
		} else {
			if (listener.activity.persons != null) {
				TreeNodeData node;
				Message msg;

				// Each person becomes a node whose parent is the holder and whose id is a random
				// UUID. The last person's value is "wisha0" instead of "wisha"; for example, with
				// three persons that is index 2.
				for (int i = 0; i < listener.activity.persons.length; i++) {
					node = new TreeNodeData(holder.getId(),
							"" + UUID.randomUUID(),
							listener.activity.persons[i].getDisplayName(),
							"wisha", R.drawable.default_headr);
					node.setPerson(listener.activity.persons[i]);

					if (i == (listener.activity.persons.length - 1)) {
						node.setValue("wisha0");
					}
					msg = listener.activity.handler.obtainMessage();
					msg.what = 1;
					msg.getData().putSerializable("user",
							listener.activity.persons[i]);
					listener.activity.handler.sendMessage(msg);
					// An avatar thread is started for every person, including the current user,
					// even though the current user's node is kept out of the tree below.
					new AvatarDownloadThread(this, listener.activity.persons[i].getName()).start();
					// The current user, matched by name against userIdentity, is not offered as a
					// member to add.
					if (!(listener.activity.persons[i].getName()).equals(listener.activity.userIdentity)) {
						NapiImp.nodeSearchTreeList.add(node);
					}
				}
			}
			if (listener.activity.orgUnits != null) {
				TreeNodeData node;
				int i = 0;
				// Org units use their orgId as the node id and get the unfold icon, so they can be
				// tapped to load their own members.
				for (; i < listener.activity.orgUnits.length; i++) {
					node = new TreeNodeData(holder.getId(),
							listener.activity.orgUnits[i].getOrgId(),
							listener.activity.orgUnits[i].getDisplayName(),
							"wisha", R.drawable.down_unfold_normal, null);
					// Nodes are appended to a static list that this task never clears, so nodes
					// from earlier loads stay in it.
					NapiImp.nodeSearchTreeList.add(node);
				}
			}
		}
		
		return result;
	}

	/**
	 * Runs on the main thread after loadMembers; the dialog it dismisses is the one onPreExecute
	 * created.
	 */
	protected void onLoadResult(Boolean result) {
		listener.activity.dialog.dismiss();
		if (result) {
			// 保留用户的选中状态
			if (listener.activity.otherJid != null) {
				// Marks otherJid as checked before the tree is rebuilt, so a preselected person
				// still shows as selected.
				listener.activity.memberTreeAdapter.checkedStates.put(listener.activity.otherJid, true);
			}
			// The tree is rebuilt from the whole shared list, and children are placed at
			// clickedPosition, which MemberItemClickListener recorded before starting this task.
			listener.activity.memberTreeAdapter.updateChildren(NapiImp.initNodRoot(NapiImp.nodeSearchTreeList),
					listener.activity.clickedPosition);
		} else {
			Toast.makeText(
					listener.activity,
					"获取失败~",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		// Closes any leftover dialog so that only this task's dialog is shown and later dismissed.
		if (listener.activity.dialog != null) {
			listener.activity.dialog.dismiss();
			listener.activity.dialog = null;
		}
		listener.activity.dialog = DialogFactory.createLoadingDialog(listener.activity,
				"正在加载中. . .");
		listener.activity.dialog.show();
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadMembers(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLoadResult(result);
	}

}
