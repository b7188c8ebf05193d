/*
 * Lets the user pick people from an organisation tree and add them to an existing group. onCreate
 * builds a checkable TreeAdapter from NapiImp's shared search tree. It pre-checks the JID passed
 * as "otherJID" when present. loadSessionAndIntent fills userIdentity, otherJid and groupId from
 * the stored login and the launching intent. Pressing confirm turns each checked entry into an
 * ordinary member and, if 1 to 100 were chosen, starts AddMembersTask through submitMembers;
 * cancel just closes the screen.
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
import android.widget.ListView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NGroupMember;
import cn.com.fenvavex.polabear.im.napi.NOrgUnit;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.org.TreeAdapter;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.yunxiaoyuan.pocket.teacher.R;

public class AddNewMemberActivity extends Activity implements View.OnClickListener {

	 private Button cancelButton,confirmButton;
	 String userIdentity;
	 private ListView memberList;
	 List selectedMembers;
	 NOrgUnit[] orgUnits;
	 NPerson[] persons;
	 private NGroupMember[] members = new NGroupMember[10];
	 Dialog progressDialog=null;
	 List tempMembers = new ArrayList();
	 TreeAdapter memberTreeAdapter = null;
	 String otherJid;
	 /**
	  * A random UUID rendered as a string, fixed for the lifetime of this activity instance.
	  */
	 String requestId = "" + UUID.randomUUID();
	 int clickedPosition;
	 String keyword="";
	 Dialog dialog=null;
	 String groupId=null;
	 Handler handler=new MemberHandler(this);

	 private void loadSessionAndIntent(){
			SaveUserStore userStore=new SaveUserStore(this.getApplicationContext(),"SaveUser");
	    	try {
				// If decryption throws, the raw stored value is used instead, so the identity is
				// always stored-or-decrypted name, "@", then the application domain; a stored
				// value u1 with domain host gives u1@host on the fallback path.
				this.userIdentity=AesCipher.decrypt(userStore.getUserName(), "ENCRYPTION_KEY_PLACEHOLDER")+"@"+((MainApplication) this.getApplication()).getDomain();
			} catch (Exception e1) {
				this.userIdentity=userStore.getUserName()+"@"+((MainApplication) this.getApplication()).getDomain();
				}
	    	// Both extras may be absent, leaving otherJid or groupId null; a null otherJid only
	    	// skips the pre-check in onCreate.
	    	this.otherJid=this.getIntent().getStringExtra("otherJID");
	    	this.groupId=this.getIntent().getStringExtra("groupId");
	    	System.out.println("添加新的成员的groupID："+this.groupId);
	    }

    public void submitMembers(){
    
    	  // Runs asynchronously with the whole activity rather than the selection; onClick
    	  // rebuilds selectedMembers just before this call.
    	  new AddMembersTask(this).execute();
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_cancel:
			 this.finish();			
		break;
		case R.id.btn_confirm:
			// The checked map keeps unchecked people as false entries, so each key is tested for
			// true: a map {a=true, b=false, c=true} yields two members, each with role 1, in the
			// map's iteration order.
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
			// Submission needs 1 to 100 checked people; with zero or more than 100 a toast is
			// shown and nothing is sent.
			if(this.selectedMembers.size()<1){
				Toast.makeText(this, "至少添加一人！", Toast.LENGTH_SHORT).show();
			}else if(this.selectedMembers.size()<1||this.selectedMembers.size()>100){
				Toast.makeText(this, "讨论组人数超过100！", Toast.LENGTH_SHORT).show();
			}else{
				this.submitMembers();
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
        // Colour 0 is fully transparent, so tapping a row shows no selection highlight.
        memberList.setSelector(new ColorDrawable(0));
        loadSessionAndIntent();
		if(this.otherJid!=null){			
			// The tree is rebuilt from NapiImp's shared search list on each creation; this branch
			// differs from the else branch only by pre-checking otherJid, so the person the screen
			// was opened for starts selected.
			memberTreeAdapter = new TreeAdapter(AddNewMemberActivity.this,NapiImp.initNodRoot(NapiImp.nodeSearchTreeList) );
			if(otherJid!=null){
				memberTreeAdapter.checkedStates.put(otherJid, true);
			}		
			memberTreeAdapter.setRowClickListener(new MemberCheckClickListener(this));
			memberTreeAdapter.setIndicatorIcons(R.drawable.narrow, R.drawable.narrow_select);
			memberTreeAdapter.showLevel(0);
			memberList.setAdapter(memberTreeAdapter);
			memberList.setOnItemClickListener(new MemberItemClickListener(this));
		}else{
			memberTreeAdapter = new TreeAdapter(AddNewMemberActivity.this,NapiImp.initNodRoot(NapiImp.nodeSearchTreeList));
			memberTreeAdapter.setRowClickListener(new MemberCheckClickListener(this));
			memberTreeAdapter.setIndicatorIcons(R.drawable.narrow, R.drawable.narrow_select);
			memberTreeAdapter.showLevel(0);
			memberList.setAdapter(memberTreeAdapter);
			memberList.setOnItemClickListener(new MemberItemClickListener(this));			
		}
	}

	
}
