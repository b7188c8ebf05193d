/*
 * Shows the settings page of one locally stored group and routes to its related screens. onCreate
 * first runs loadGroupInfo, which reads the group named by the "groupId" extra, its creator, and
 * the current user's identity and display name. If the group is gone the activity finishes and
 * onCreate stops before any view is touched. initViews then fills the labels and shows the
 * discussion-group and creator-only sections by group type, and setListeners wires back and exit.
 * The remaining public methods each start another activity, passing the group id where the target
 * screen needs it.
 */
package com.talvefen.simple.activity.workgroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.view.set.HistoryChatRecordView;

import java.util.UUID;

import net.yunxiaoyuan.pocket.teacher.R;

public class ChatGroupInfoActivity extends BaseActivity {
	private TextView nameText=null,typeText=null,creatorText=null,afficheText=null;
	private Button exitButton=null,backButton=null;
	private ImageView avatarView=null;
	private NGroup group=null;
	protected String groupId=null;
	private NPerson creatorPerson=null; 
	private String myName=null;
	String userIdentity=null;
	Dialog exitDialog=null;
	Dialog confirmDialog=null;
	public static Activity currentActivity = null;
	private RelativeLayout adminLayout=null,discussLayout=null;
	private View divider=null;
	private void loadGroupInfo(){
		this.groupId=this.getIntent().getStringExtra("groupId");
		this.group=LocalDataDao.getGroup(context, groupId);
		// A missing group is reported as dissolved and the activity closes; the early return
		// leaves group null, which onCreate checks before calling initViews.
		if(group==null){
			Toast.makeText(context, "群组已解散~", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		this.creatorPerson=LocalDataDao.getPerson(context, group.getCreator());
		SaveUserStore userStore=new SaveUserStore(this.getApplicationContext(),"SaveUser");
    	try {
			// This identity uses AppConfig.domain as its suffix, not the application user id
			// used by the member screens.
			this.userIdentity=AesCipher.decrypt(userStore.getUserName(), "ENCRYPTION_KEY_PLACEHOLDER")+"@"+AppConfig.domain;
		} catch (Exception e1) {
			this.userIdentity=userStore.getUserName()+"@"+AppConfig.domain;
			}
    	// Looked up from local storage by the identity just built; it is sent as the "myname"
    	// extra to the history screen.
    	this.myName=LocalDataDao.getPerson(context, userIdentity).getDisplayName();
		
	}
	
	private void initViews(){
		this.nameText=(TextView) this.findViewById(R.id.tv001);
		this.typeText=(TextView) this.findViewById(R.id.tv002);
		this.creatorText=(TextView) this.findViewById(R.id.tv005);
		this.afficheText=(TextView) this.findViewById(R.id.tv006);
		this.exitButton=(Button) this.findViewById(R.id.b001); 
		this.backButton=(Button) this.findViewById(R.id.back_btn);

		this.adminLayout=(RelativeLayout) this.findViewById(R.id.rl001);
		this.discussLayout=(RelativeLayout) this.findViewById(R.id.rl005);
		this.divider=this.findViewById(R.id.v001);

		this.nameText.setText(this.group.getDisplayName());
		// Type codes: 0 ordinary group, 1 system group, 2 discussion group; any other value leaves
		// the type label as the layout set it.
		if(this.group.getGroupType()==0){			
			this.typeText.setText("群组类型：普通组");
		}else if(this.group.getGroupType()==1){
			this.typeText.setText("群组类型：系统组");
		}else if(this.group.getGroupType()==2){
			this.typeText.setText("群组类型：讨论组");
		}
		// Falls back to the creator's raw id when the creator has no display name or an empty one.
		if(this.creatorPerson.getDisplayName()!=null&&this.creatorPerson.getDisplayName().length()>0){
			this.creatorText.setText(creatorPerson.getDisplayName());
		}else{
			this.creatorText.setText(this.group.getCreator());
		}
		// Discussion groups show an empty notice line instead of the group's affiche.
		if(this.group.getGroupType()==2){
			this.afficheText.setText("");
		}else{
			this.afficheText.setText(this.group.getAffiche());
		}
		// Only discussion groups relabel the exit button and show the discussion section; among
		// them, the admin section and its divider appear only when the current identity equals the
		// group's creator.
		if(this.group.getGroupType()==2){
			this.exitButton.setVisibility(View.VISIBLE);						
			this.exitButton.setText("退出讨论组");		
			this.discussLayout.setVisibility(View.VISIBLE);
			if(this.group.getCreator().equals(userIdentity)){
				this.adminLayout.setVisibility(View.VISIBLE);
				this.divider.setVisibility(View.VISIBLE);					
			}else{
				this.adminLayout.setVisibility(View.GONE);
				this.divider.setVisibility(View.GONE);
			}
		}
	}

	private void setListeners(){
		this.backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChatGroupInfoActivity.this.finish();
			}
		});
		this.exitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exit depends on type: an ordinary group is quit at once by QuitGroupTask with no
				// confirmation, a system group cannot be left and only shows a toast, and a
				// discussion group first asks for confirmation.
				if(group.getGroupType()==0){	
					new QuitGroupTask(new QuitGroupDialogListener(ChatGroupInfoActivity.this)).execute();
				}else if(group.getGroupType()==1){
					Toast.makeText(ChatGroupInfoActivity.this, "系统组无法退出！", Toast.LENGTH_SHORT).show();
				}else if(group.getGroupType()==2){
					showExitConfirm();
				}
			}
		});
		
	}
	final void showExitConfirm(){
		// The two-button dialog uses the same QuitGroupDialogListener type that drives the direct
		// quit for ordinary groups.
		exitDialog=DialogFactory.createTwoButtonDialog(this, new QuitGroupDialogListener(this),"确定","取消","友情提示","您确定要退出吗？");
		exitDialog.show();
	}

	/**
	 * These public View-taking methods match the signature Android requires for click handlers
	 * named in a layout's onClick attribute.
	 */
	public void LookgroupHistoryChat(View v)
	{
		Intent intent=new Intent(this.context,HistoryChatRecordView.class);
		// The history account is the fifth dash-separated part of the group id, so the id needs at
		// least five parts; for a-b-c-d-e-f it is e.
		String account=groupId.split("-")[4];
		intent.putExtra("account", account);
		intent.putExtra("name", group.getDisplayName());
		intent.putExtra("myname", myName);
		startActivity(intent);
	}
	public void LookgroupMember(View v){
		Intent intent=new Intent(this.context,DisplayMemberActivity.class);
		intent.putExtra("groupId", this.groupId);
		startActivity(intent);
	}
	
	/**
	 * No group id is passed, because the background choice is a single session setting shared by
	 * all group chats.
	 */
	public void Lookgroupbackground(View v){
		Intent intent=new Intent(this.context,GroupChatBackgroundActivity.class);
		startActivity(intent);
	}
	public void addNewMember(View v){
		Intent intent = new Intent(this.context,AddNewMemberActivity.class);
		intent.putExtra("groupId", this.groupId);
		startActivity(intent);
	}
	public void removeMember(View v){
		Intent intent = new Intent(this.context,RemoveMemberActivity.class);
		intent.putExtra("groupId", this.groupId);
		startActivity(intent);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_chat_more);
        this.loadGroupInfo();       
        if(this.group==null) return;
        this.initViews();
        this.setListeners();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }
}
