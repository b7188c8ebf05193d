/*
 * Toggles a person's checked state when that person's checkbox is tapped, storing it by person
 * name in the adapter's checkedStates, then redraws the list.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;

import com.talvefen.simple.activity.org.ContactNode;

class MemberCheckClickListener implements View.OnClickListener{
final AddNewMemberActivity activity;

	MemberCheckClickListener(AddNewMemberActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Views without a tag, and nodes without a person (org units), are ignored.
		if(v.getTag()!=null){
			ContactNode node = (ContactNode) v.getTag();
			if(node.getPerson() != null){
				// A missing entry counts as unchecked, so the first tap sets true; after that each
				// tap flips the value: null to true, true to false, false to true.
				if (activity.memberTreeAdapter.checkedStates.get(node.getPerson().getName()) == null) {
					activity.memberTreeAdapter.checkedStates.put(node
							.getPerson().getName(), true);
				} else {
					boolean isCheck = (Boolean) activity.memberTreeAdapter.checkedStates.get(node
							.getPerson().getName());
					activity.memberTreeAdapter.checkedStates.put(node
							.getPerson().getName(), !isCheck);
				}
				
				activity.memberTreeAdapter.notifyDataSetChanged();
			}
		}
		
	}

}
