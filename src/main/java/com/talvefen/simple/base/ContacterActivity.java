/*
 * Base for contact-list screens. onCreate builds a ContacterReceiver and resolves myJid, onResume
 * registers the receiver for presence, new-message, group-notify and data-update broadcasts and
 * onPause unregisters it, so events reach the abstract hooks only while the screen is in front.
 * The three openChat overloads start ChatMain_Activity with the to, name and state extras that
 * ChatBaseActivity.init reads.
 */
package com.talvefen.simple.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.ChatMain_Activity;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.entity.ConversationEntity;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.entity.User;

import java.util.HashMap;

/**
 * 起到父类的作用，将联系人展示界面共有的数据抽取出来。
 *
 */
public abstract class ContacterActivity extends Activity{
	private ContacterReceiver receiver = null;
	/**
	 * Keyed by sender jid; each new message replaces the previous one from the same sender, and
	 * the whole map is handed to onNewMessage.
	 */
	HashMap messageCache = new HashMap();
	public Context context = null;
	private IntentFilter filter = null;
	/**
	 * Empty until initIdentity runs in onCreate.
	 */
	public String myJid = "";									
	
	//初始化ContacterReceiver对象
	private void initReceiver() {
		receiver = new ContacterReceiver(this);
	}
		
	/**
	*　获取本身的作为登录标识的id
	*/
	private void initIdentity(){
		SaveUserStore userStore= new SaveUserStore(this.getApplicationContext(), "SaveUser");
	try {
					// Unlike the chat screen, the domain here is the application's userId, not
					// AppConfig.domain.
					myJid = AesCipher.decrypt(userStore.getUserName(), "ENCRYPTION_KEY_PLACEHOLDER")+"@"+((MainApplication)this.getApplication()).getDomain();
				}catch(Exception e){
					// If decryption throws, the stored name is used as-is with the same domain.
					myJid = userStore.getUserName()+"@"+((MainApplication)this.getApplication()).getDomain();
				}		
	}
	
	/**抽象方法，子类实现
	 * 广播事件：联系人状态发生变化。
	 *
	 */
	protected abstract void onContactsChanged();
	
	/**抽象方法，子类实现
	 * 广播事件：接收到消息。
	 * @param message
	 */
	protected abstract void onMessage(IMMessage message);
	
	/**打开聊天界面（ChatMain_Activity）：联系人用
	 * @param user
	 */
	public void openChat(User user){
		Intent intent = new Intent(context, ChatMain_Activity.class);
		intent.putExtra("to", user.getJid());	
		intent.putExtra("name", user.getName());
		intent.putExtra("state",  user.isAvailable());
		startActivity(intent);	
	}
	
	/** 打开聊天界面（ChatMain_Activity）：最近用
	 * @param cr
	 */
	public void openChat(ConversationEntity cr){
		Intent intent = new Intent(context, ChatMain_Activity.class);
		intent.putExtra("to", cr.getJid());	
		intent.putExtra("name", cr.getTitle() );
		// For a recent entry the state extra comes from isUnread, which ChatBaseActivity.init
		// stores as the peer's online flag.
		intent.putExtra("state",  cr.isUnread());
		startActivity(intent);
	}
		
	/** 广播事件：组群通知。主要用于管理员同意加入申请者的入群而通知对方；
	 * @param msgXml  消息的xml格式
	 */
	protected abstract void onGroupNotify(String msgXml);
	
	/** 打开聊天界面（ChatMain_Activity）：组用
	 * @param chatJid
	 * @param chatName
	 * @param state
	 */
	public void openChat(String chatJid,String chatName,boolean state){
		Intent intent = new Intent(context, ChatMain_Activity.class);
		intent.putExtra("to", chatJid);	
		intent.putExtra("name", chatName);
		intent.putExtra("state", state);
		startActivity(intent);
	}	
	
			
	/**
	 * 处理接收到聊天消息的逻辑
	 * 
	 * @param fromId
	 *            -消息来源帐号
	 * @param messageCache
	 *            -按来源帐号缓存的消息
	 */
	protected abstract void onNewMessage(String fromId,
			HashMap messageCache);	
	
	protected abstract void onDataUpdated();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initReceiver();
		initIdentity();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
										
	}
	
		
	@Override
	protected void onPause() {
		super.onPause();
		// Relies on onResume having registered the receiver; the two calls must stay paired.
		unregisterReceiver(receiver);
		
	}
	
	@Override
	protected void onResume() {
		System.out.println("onResume-------Contacter通知开启！");
		super.onResume();		
		// The filter is created once and kept across resumes, while addAction runs on every
		// resume.
		if (filter == null) {
			filter = new IntentFilter();
		}
		filter.addAction("ocs.presence.changed");
		filter.addAction("ocs.newmessage");
		filter.addAction("ocs.groupnotify");
		filter.addAction("com.talvefen.updateDataAndView");	
		
		registerReceiver(receiver, filter);//动态注册ContacterReceiver对象
				
				
	}

}
