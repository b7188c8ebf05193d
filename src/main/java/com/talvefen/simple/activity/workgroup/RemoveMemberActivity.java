package com.talvefen.simple.activity.workgroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NGroupMember;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.storage.SaveUserStore;
import com.talvefen.simple.adapter.RemoveMemberAdapter;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * Lets a user choose group members and remove them from the group.
 */
public class RemoveMemberActivity extends Activity implements View.OnClickListener {

	private Button backButton,confirmButton;
	List selectedJids=null;
		
	String groupId;
	ListView memberList;
	List allMembers; // 所有成员集合
	List pendingList;
	RemoveMemberAdapter memberAdapter;
	private static final String TAG = RemoveMemberActivity.class.getSimpleName();
	String userIdentity;
	
	Dialog dialog=null;
	Dialog removeDialog=null;
	Dialog tipDialog=null;
	private void showRemoveConfirm(){
		
		this.removeDialog=DialogFactory.createTwoButtonDialog(RemoveMemberActivity.this, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RemoveMemberActivity.this.removeDialog.dismiss();
				new QuitAdmin().execute();
			}
		}, "确定", "取消", "友情提示", "您确定要删除吗？");
		this.removeDialog.setCanceledOnTouchOutside(true);
		this.removeDialog.show();
	}
	View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			tipDialog.dismiss();
		}
	};
	class QuitAdmin extends AsyncTask<Object,Object,Object>{

		@Override
		protected void onPreExecute() {
			RemoveMemberActivity.this.dialog=DialogFactory.createProgressDialog(RemoveMemberActivity.this, "正在删除...");
			RemoveMemberActivity.this.dialog.setCanceledOnTouchOutside(false);
			RemoveMemberActivity.this.dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Removal is sent as a member change with role -1 for each chosen id, all in one
			// request with a 60 second timeout.
			NGroupMember[] removeMembers=new NGroupMember[RemoveMemberActivity.this.selectedJids.size()];
			for(int i=0;i<removeMembers.length;i++){
				NGroupMember member=new NGroupMember();
				member.setRole(-1);
				member.setName((String) RemoveMemberActivity.this.selectedJids.get(i));
				removeMembers[i]=member;
			}
			boolean result;
			try {
				result = NapiImp.changeGroupMembers(UUID.randomUUID().toString(), false, RemoveMemberActivity.this.groupId, removeMembers, 60000);
			if(result){
				return 1;
			}
			} catch (Exception e) {
				return -1;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Object result) {
			if(RemoveMemberActivity.this.dialog!=null){
				RemoveMemberActivity.this.dialog.dismiss();
			}
			// The screen closes only on success, so the user can retry after a failure.
			if((Integer) result==1){
				Toast.makeText(RemoveMemberActivity.this, "已删除！", 0).show();
				RemoveMemberActivity.this.finish();
			}else{
				Toast.makeText(RemoveMemberActivity.this, "删除失败！", 0).show();
			}
		}
		
	}
  /**
   * 读取群ID与当前用户身份，并加载成员
   */
	private void loadGroupAndIdentity(){
		this.groupId=this.getIntent().getStringExtra("groupId");
		SaveUserStore userStore=new SaveUserStore(this.getApplicationContext(),"SaveUser");
    	try {
			this.userIdentity=AesCipher.decrypt(userStore.getStoredValue(), "CIPHER_KEY_PLACEHOLDER")+"@"+((MainApplication) this.getApplication()).getUserId();
		} catch (Exception e1) {
			this.userIdentity=userStore.getStoredValue()+"@"+((MainApplication) this.getApplication()).getUserId();
			}
		new LoadingMembers().execute();
	}
	
	class LoadingMembers extends AsyncTask<String,Object,Object>{
		List temp = new ArrayList();
		@Override
		protected Object doInBackground(String... params) {
			// Fetches members from the server, then keeps only those that also exist in local
			// storage. Their display name is copied into roleName for the list.
			allMembers= NapiImp.getGroupMembersList(RemoveMemberActivity.this.groupId,60000);
			System.out.println("群人数："+allMembers.size());
			if(allMembers!=null){
	   	    	for(int i=0;i<allMembers.size();i++){
	   				NGroupMember groupMember=(NGroupMember) allMembers.get(i);
	   				NPerson person=LocalDataDao.getPerson(RemoveMemberActivity.this.getApplicationContext(), groupMember.getName());
	   				if(person!=null){
	   					NGroupMember temp=groupMember;
	   					temp.setRoleName(person.getDisplayName());
	   					this.temp.add(temp);
	   				}
	   				
	   			}
	   	    }
		return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			RemoveMemberActivity.this.memberAdapter=new RemoveMemberAdapter(RemoveMemberActivity.this, temp);
			RemoveMemberActivity.this.memberList.setAdapter(RemoveMemberActivity.this.memberAdapter);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.right_btn:
			this.selectedJids=new ArrayList();
			// Only entries set to true are collected, and nothing is sent unless at least one is
			// chosen.
			for(Object obj: RemoveMemberActivity.this.memberAdapter.checkedStates.keySet()){
				String jid=(String)obj;
				if((Boolean) RemoveMemberActivity.this.memberAdapter.checkedStates.get(jid)){
					System.out.println("jid号码："+jid);
					RemoveMemberActivity.this.selectedJids.add(jid);
				}
			}
			if(this.selectedJids.size()>0){
					showRemoveConfirm();
					}else{
						Toast.makeText(this, "请选择人员！", 0).show();
					}
			break;
		}
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remove_member);
		this.backButton=(Button)this.findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);
		this.confirmButton=(Button) this.findViewById(R.id.right_btn);
		this.confirmButton.setOnClickListener(this);
		this.memberList=(ListView) this.findViewById(R.id.list);
		this.memberList.setSelector(new ColorDrawable(0));		
		this.allMembers=new ArrayList();
		this.loadGroupAndIdentity();	
	}	
}
