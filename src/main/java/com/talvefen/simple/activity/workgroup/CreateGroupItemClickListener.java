/*
 * Handles a row click in CreateGroupActivity's member tree. It stores the position in
 * activity.clickedPosition, then acts on the row's ContactNode tag. A person node has its checked
 * state flipped in memberTreeAdapter.checkedStates, as CreateGroupCheckListener does, and a toast
 * shows the position; any other node is loaded or expanded.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.TreeAdapter;

class CreateGroupItemClickListener implements OnItemClickListener {
	final CreateGroupActivity activity;

	CreateGroupItemClickListener(CreateGroupActivity activity) {
		this.activity = activity;
	}


	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id){
		activity.clickedPosition =  position;
		ContactNode node = (ContactNode) view.getTag();
		if(node.getPerson()!=null){
			System.out.println("--->");
			if(activity.memberTreeAdapter.checkedStates.get(node.getPerson().getName())==null){
				activity.memberTreeAdapter.checkedStates.put(node.getPerson().getName(), true);
			}else{
				activity.memberTreeAdapter.checkedStates.put(node.getPerson().getName(), !(Boolean) activity.memberTreeAdapter.checkedStates.get(node.getPerson().getName()));
			}
			activity.memberTreeAdapter.notifyDataSetChanged();
			Toast.makeText(activity,"位置为："+position, Toast.LENGTH_SHORT).show();
		}else{
			// For a node without a person, a leaf is passed to LoadDirectoryTask with this
			// listener, and any other node is opened or shut by TreeAdapter.toggleNode at the
			// clicked position.
			if(node.isLeaf()){	
				new LoadDirectoryTask(this,node).execute();
			}else{
				TreeAdapter adapter = (TreeAdapter) parent.getAdapter();
				adapter.toggleNode(position);
			}
		}
	}
}
