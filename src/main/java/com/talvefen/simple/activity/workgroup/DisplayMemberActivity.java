/*
 * Shows the members of the group named by the "groupId" extra in a list, with a back button that
 * closes the screen. onCreate binds the views and creates an empty members list. It then calls
 * loadMembers, which reads the group id, builds the current user's identity and starts
 * LoadMembersTask with the activity.
 */
package com.talvefen.simple.activity.workgroup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.adapter.PersonAdapter;
import com.talvefen.simple.crypto.AesCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * Read-only list of a group's members, loaded by LoadMembersTask.
 */
public class DisplayMemberActivity extends Activity implements View.OnClickListener {
	ListView memberList;
	List members;
	String groupId;
	PersonAdapter memberAdapter; 
	String userIdentity;
	Dialog dialog=null;
	List memberData;
	
	private void loadMembers(){
		this.groupId=this.getIntent().getStringExtra("groupId");
		SaveUserStore userStore=new SaveUserStore(this.getApplicationContext(),"SaveUser");
    	try {
			// If decryption throws, the stored name is used as is; either way the identity is
			// name, "@", then the application domain.
			this.userIdentity=AesCipher.decrypt(userStore.getUserName(), "ENCRYPTION_KEY_PLACEHOLDER")+"@"+((MainApplication) this.getApplication()).getDomain();
		} catch (Exception e1) {
			this.userIdentity=userStore.getUserName()+"@"+((MainApplication) this.getApplication()).getDomain();
			}
		new LoadMembersTask(this).execute();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		}	
	}

	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.look_member);
		backButton=(Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		memberList=(ListView)this.findViewById(R.id.list);
		// Colour 0 is fully transparent, so rows show no selection highlight.
		memberList.setSelector(new ColorDrawable(0));
		// Allocated before loadMembers starts the task, so the list is empty rather than null
		// while loading runs.
		members = new ArrayList();
		loadMembers();
	}
	
}
