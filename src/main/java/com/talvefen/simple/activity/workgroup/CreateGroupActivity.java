/*
 * Lets the user build a new discussion group by checking people in an organisation tree and then
 * naming it. onCreate and loadSessionAndIntent set up the checkable TreeAdapter and the current
 * identity, pre-checking the "otherJID" extra if given. Confirm validates the selection and builds
 * the members array with the current user first as role 2. It then opens a name dialog whose two
 * buttons are handled by DismissClickListener and CreateGroupClickListener.
 */
package com.talvefen.simple.activity.workgroup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NGroupMember;
import cn.com.fenvavex.polabear.im.napi.NOrgUnit;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.org.TreeAdapter;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.yunxiaoyuan.pocket.teacher.R;

public class CreateGroupActivity extends Activity implements View.OnClickListener {

	 private Button cancelButton,confirmButton;
	 private TextView cancelText,confirmText;
	 EditText groupNameEdit;
	 String userIdentity;
	 private ListView memberList;
	 private List selectedMembers;
	 NOrgUnit[] orgUnits;
	 NPerson[] persons;
	 NGroupMember[] members = new NGroupMember[10];
	 Dialog progressDialog=null;
	 String groupName="";
	 List tempMembers = new ArrayList();
	 Dialog groupNameDialog;
	 TreeAdapter memberTreeAdapter = null;
	 String otherJid;
	 String pendingJid;
	 String requestId = "" + UUID.randomUUID();
	 int clickedPosition;
	 String keyword="";
	 Dialog dialog=null;
	 Handler handler=new CreateGroupHandler(this);
	 
	 private void loadSessionAndIntent(){
			SaveUserStore userStore=new SaveUserStore(this.getApplicationContext(),"SaveUser");
	    	try {
				this.userIdentity=AesCipher.decrypt(userStore.getUserName(), "ENCRYPTION_KEY_PLACEHOLDER")+"@"+((MainApplication) this.getApplication()).getDomain();
			} catch (Exception e1) {
				this.userIdentity=userStore.getUserName()+"@"+((MainApplication) this.getApplication()).getDomain();
				}
	    	// Only otherJID is read here; a null value just skips the pre-check in onCreate.
	    	this.otherJid=this.getIntent().getStringExtra("otherJID");
	    	
	    }
     public void showGroupNameDialog(){
    	 // A new dialog is built on each call and replaces the previous reference in
    	 // groupNameDialog; groupNameEdit, cancelText and confirmText are rebound to its views.
    	 groupNameDialog = new Dialog(this,R.style.dialog1);
    	 groupNameDialog.setContentView(R.layout.seeting_groupname);
    	 groupNameEdit=(EditText) groupNameDialog.findViewById(R.id.et_setting_name);
    	 cancelText=(TextView) groupNameDialog.findViewById(R.id.dialogLeftBtn);
    	 confirmText=(TextView) groupNameDialog.findViewById(R.id.dialogRightBtn);
    	 cancelText.setOnClickListener(new DismissClickListener(this));
    	 confirmText.setOnClickListener(new CreateGroupClickListener(this));
    	 // Touching outside does not close it, so the dialog ends through its buttons; the back
    	 // key can still cancel it.
    	 groupNameDialog.setCanceledOnTouchOutside(false);
    	 groupNameDialog.show();
     }  
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_cancel:
			 this.finish();			
		break;
		case R.id.btn_confirm:
			// Unchecked people stay in the map as false, so only true entries become members, each
			// with role 1.
			this.selectedMembers=new ArrayList();
			for(Object obj : memberTreeAdapter.checkedStates.keySet()){
				String person = (String) obj;
				if((Boolean) memberTreeAdapter.checkedStates.get(person)){
					NGroupMember groupMember=new NGroupMember();
					groupMember.setName(person);
					groupMember.setRole(1);
					selectedMembers.add(groupMember);
				}
			}
			// A new group needs 2 to 100 checked people; outside that range only a toast is shown
			// and no dialog opens.
			if(this.selectedMembers.size()<2){
				Toast.makeText(this, "至少需要两人！", Toast.LENGTH_SHORT).show();
			}else if(this.selectedMembers.size()<2||this.selectedMembers.size()>100){
				Toast.makeText(this, "讨论组人数超过100！", Toast.LENGTH_SHORT).show();
			}else{
				// The array holds the creator plus the selection: with 3 people checked its length
				// is 4, the current user at index 0 with role 2 and the checked people at 1 to 3
				// in map iteration order.
				this.members=new NGroupMember[this.selectedMembers.size()+1];
				NGroupMember member=new NGroupMember();
				member.setName(this.userIdentity);
				member.setRole(2);
				this.members[0]=member;
				for(int i=1;i<this.members.length;i++){
					this.members[i]=(NGroupMember) this.selectedMembers.get(i-1);
				}
				// The group is only created once the name dialog is confirmed with a non-empty
				// name.
				this.showGroupNameDialog();
			}
			break;
		 
		}
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.add_member1);
    	cancelButton = (Button)this.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button)this.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        memberList=(ListView) findViewById(R.id.list);
        memberList.setSelector(new ColorDrawable(0));
        loadSessionAndIntent();
		// Both branches build the same tree and listeners; this one also pre-checks otherJid so
		// the person the screen was opened for starts selected.
		if(this.otherJid!=null){			
			memberTreeAdapter = new TreeAdapter(CreateGroupActivity.this,NapiImp.initNodRoot(NapiImp.nodeSearchTreeList) );
			if(otherJid!=null){
				memberTreeAdapter.checkedStates.put(otherJid, true);
			}		
			memberTreeAdapter.setRowClickListener(new CreateGroupCheckListener(this));
			memberTreeAdapter.setIndicatorIcons(R.drawable.narrow, R.drawable.narrow_select);
			memberTreeAdapter.showLevel(0);
			memberList.setAdapter(memberTreeAdapter);
			memberList.setOnItemClickListener(new CreateGroupItemClickListener(this));
		}else{
			memberTreeAdapter = new TreeAdapter(CreateGroupActivity.this,NapiImp.initNodRoot(NapiImp.nodeSearchTreeList));
			memberTreeAdapter.setRowClickListener(new CreateGroupCheckListener(this));
			memberTreeAdapter.setIndicatorIcons(R.drawable.narrow, R.drawable.narrow_select);
			memberTreeAdapter.showLevel(0);
			memberList.setAdapter(memberTreeAdapter);
			memberList.setOnItemClickListener(new CreateGroupItemClickListener(this));			
		}
	}
    
}
