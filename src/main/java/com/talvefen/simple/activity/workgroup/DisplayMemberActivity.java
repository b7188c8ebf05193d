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
import com.talvefen.simple.activity.storage.SaveUserStore;
import com.talvefen.simple.adapter.ContactListAdapter;
import com.talvefen.simple.crypto.AesCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * Read-only list of a group's members, built from local storage.
 */
public class DisplayMemberActivity extends Activity implements View.OnClickListener {
	ListView memberList;
	List members;
	String groupId;
	ContactListAdapter memberAdapter; 
	String userIdentity;
	Dialog dialog=null;
	List memberData;
	
	private void loadMembers(){
		this.groupId=this.getIntent().getStringExtra("groupId");
		SaveUserStore userStore=new SaveUserStore(this.getApplicationContext(),"SaveUser");
    	try {
			this.userIdentity=AesCipher.decrypt(userStore.getStoredValue(), "CIPHER_KEY_PLACEHOLDER")+"@"+((MainApplication) this.getApplication()).getUserId();
		} catch (Exception e1) {
			this.userIdentity=userStore.getStoredValue()+"@"+((MainApplication) this.getApplication()).getUserId();
			}
		new LoadingMembers().execute();
	}
	class LoadingMembers extends AsyncTask<String, Object, Object>{

		@Override
		protected Object doInBackground(String... params) {	
			// The list is rebuilt on every load; a null groupId gives an empty list, not an error.
			memberData = new ArrayList();
			if(groupId!=null){
				members = LocalDataDao.getGroupMembers(DisplayMemberActivity.this, groupId);
				for(int i=0;i<members.size();i++){
					Map<String, Object> map = new HashMap<String, Object>();
					NPerson person = (NPerson) members.get(i);				
					// Uses the display name when it is present and the account name when it is
					// missing or empty.
					if(person.getDisplayName()==null||person.getDisplayName().length()<1){
						map.put("name", person.getName());
					}else{
						map.put("name", person.getDisplayName());
					}
					// Gender 1 shows as male, 0 as female, and any other value as unknown.
					if(person.getGender()==1){
						map.put("gender", "男");
					}else if(person.getGender()==0){
						map.put("gender", "女");
					}else{
						map.put("gender", "未知");
					}
					if(person.getSignature()!=null){
						map.put("signature", person.getSignature());
					}else{
						map.put("signature", "");
					}
					// Shows the first non-empty number, checked in this order: mobile, home, work,
					// other. If none exist, the field is empty.
					if(person.getMobilePhone()!=null&&person.getMobilePhone().length()>0){
						map.put("phoneNumber", person.getMobilePhone());
					}else if(person.getHomePhone()!=null&&person.getHomePhone().length()>0){
						map.put("phoneNumber", person.getHomePhone());
					}else if(person.getWorkPhone()!=null&&person.getWorkPhone().length()>0){
						map.put("phoneNumber", person.getWorkPhone());
					}else if(person.getOtherPhone()!=null&&person.getOtherPhone().length()>0){
						map.put("phoneNumber", person.getOtherPhone());
					}else{
						map.put("phoneNumber", "");
					}
					memberData.add(map);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			memberAdapter = new ContactListAdapter(DisplayMemberActivity.this, memberData, R.layout.member, 
					new String[]{"name","gender","signature","phoneNumber"}, 
					new int[]{R.id.tv001,R.id.tv002,R.id.tv003,R.id.tv004});
			memberList.setAdapter(memberAdapter);
		}
 		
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
		memberList.setSelector(new ColorDrawable(0));
		members = new ArrayList();
		loadMembers();
	}
	
}
