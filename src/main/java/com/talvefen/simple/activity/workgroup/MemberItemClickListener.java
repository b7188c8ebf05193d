/*
 * Handles a tap on a row of the member tree. A person row toggles that person's checked state and
 * shows its position in a toast. An org row either starts LoadOrgMembersTask to fetch its members
 * or expands and collapses in the adapter.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.TreeAdapter;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

	final AddNewMemberActivity activity;

	MemberItemClickListener(AddNewMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored before anything else, because LoadOrgMembersTask reads it later to know where to
		// insert the loaded children.
		activity.clickedPosition = position;
		ContactNode treeNode = null;
		// Every row view must carry a ContactNode as its tag, because it is used without a null
		// check.
		treeNode = (ContactNode) view.getTag();

		if (treeNode.getPerson() != null) {
			System.out.println("--->");
			// Same toggle as MemberCheckClickListener: no entry means unchecked, so it becomes
			// true; otherwise the stored value is flipped.
			if (activity.memberTreeAdapter.checkedStates.get(treeNode.getPerson()
					.getName()) == null) {
				activity.memberTreeAdapter.checkedStates.put(
						treeNode.getPerson().getName(), true);
			} else {
				boolean isCheck = (Boolean) activity.memberTreeAdapter.checkedStates
						.get(treeNode.getPerson().getName());
				activity.memberTreeAdapter.checkedStates.put(
						treeNode.getPerson().getName(), !isCheck);
			}

			activity.memberTreeAdapter.notifyDataSetChanged();
			Toast.makeText(activity, "位置为：" + position, Toast.LENGTH_SHORT).show();
		} else {
			// A node that reports itself as a leaf has its members fetched from the server; any
			// other node is only expanded or collapsed by the TreeAdapter.
			if (treeNode.isLeaf()) {// 加载组下的成员
				new LoadOrgMembersTask(this, treeNode).execute();
			} else {
				((TreeAdapter) parent.getAdapter()).toggleNode(position);
			}

		}
	}

}
