/*
 * Lets the user check members of a group and remove them after a confirmation. onCreate binds the
 * views, allocates allMembers and calls loadGroupAndIdentity. That method reads the "groupId"
 * extra, builds the current identity and starts LoadGroupMembersTask with the activity. Pressing
 * the right button gathers the checked JIDs from memberAdapter into selectedJids and, when any
 * exist, opens a confirm dialog handled by ConfirmDialogListener; the back button closes the
 * screen.
 */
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
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.adapter.RemoveMemberAdapter;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.yunxiaoyuan.pocket.teacher.R;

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
		
		this.removeDialog=DialogFactory.createTwoButtonDialog(RemoveMemberActivity.this, new ConfirmDialogListener(this), "确定", "取消", "友情提示", "您确定要删除吗？");
		// Touching outside dismisses the dialog without going through either of its buttons.
		this.removeDialog.setCanceledOnTouchOutside(true);
		this.removeDialog.show();
	}
	/**
	 * Created at field initialisation with this activity, so the listener exists before onCreate
	 * runs.
	 */
	View.OnClickListener clickListener=new ToggleMemberClickListener(this);
  /**
   * 读取群ID与当前用户身份，并加载成员
   */
	private void loadGroupAndIdentity(){
		this.groupId=this.getIntent().getStringExtra("groupId");
		SaveUserStore userStore=new SaveUserStore(this.getApplicationContext(),"SaveUser");
    	try {
			this.userIdentity=AesCipher.decrypt(userStore.getUserName(), "ENCRYPTION_KEY_PLACEHOLDER")+"@"+((MainApplication) this.getApplication()).getDomain();
		} catch (Exception e1) {
			this.userIdentity=userStore.getUserName()+"@"+((MainApplication) this.getApplication()).getDomain();
			}
		// Started last, after groupId and userIdentity have been set.
		new LoadGroupMembersTask(this).execute();
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.right_btn:
			// A fresh list on each press, so picks from an earlier press never carry over.
			this.selectedJids=new ArrayList();
			// Only entries set to true are collected, and nothing is sent unless at least one is
			// chosen. Before the members have loaded there is nothing to choose.
			if(this.memberAdapter!=null)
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
						Toast.makeText(this, "请选择人员！", Toast.LENGTH_SHORT).show();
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
		// Allocated before loadGroupAndIdentity starts the loader, so it is empty rather than null
		// while loading runs.
		this.allMembers=new ArrayList();
		this.loadGroupAndIdentity();	
	}	
}
