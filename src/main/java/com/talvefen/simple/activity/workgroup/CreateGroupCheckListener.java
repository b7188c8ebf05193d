/*
 * Flips the checked state of the person under a tapped view in CreateGroupActivity's member tree
 * and redraws the tree. The state lives in memberTreeAdapter.checkedStates, keyed by person name:
 * a missing entry becomes true and an existing one is negated.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvefen.simple.activity.org.ContactNode;

class CreateGroupCheckListener implements OnClickListener {
	final CreateGroupActivity activity;

	CreateGroupCheckListener(CreateGroupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getTag() != null) {
			ContactNode node = (ContactNode) v.getTag();
			// Views without a tag, and nodes with no person, are ignored. Two people with the same
			// name share one entry.
			if (node.getPerson() != null) {
				if (activity.memberTreeAdapter.checkedStates.get(node
						.getPerson().getName()) == null) {
					activity.memberTreeAdapter.checkedStates.put(node
							.getPerson().getName(), true);
				} else {
					activity.memberTreeAdapter.checkedStates
							.put(node.getPerson().getName(),
									!(Boolean) activity.memberTreeAdapter.checkedStates.get(node
											.getPerson().getName()));
				}
				activity.memberTreeAdapter.notifyDataSetChanged();
			}
		}
	}
}
