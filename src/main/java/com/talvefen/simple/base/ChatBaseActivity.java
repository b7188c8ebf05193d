/*
 * Base for a one-to-one chat screen. onCreate and onNewIntent run init, which resolves the own and
 * peer jids from stored login data and the launching intent, loads the stored messages, registers
 * a ChatReceiver and builds a bitmap cache. Subclasses draw the screen through the abstract hooks,
 * which the receiver and sendMessage call when messages or presence change. onResume publishes the
 * open chat jid to IMCoreService and reloads messages, onPause writes a recent-conversation entry
 * from the last stored message, and onDestroy clears the jid, unregisters the receiver and stops
 * the executor.
 */
package com.talvefen.simple.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.ConfigPreferences;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.entity.ConversationEntity;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ChatBaseActivity extends Activity {
	public Context context = null; 
	/**
	 * Not created here: init, onResume and ChatReceiver replace it with LocalDataDao.getMsgs for
	 * the part of chatJid before '@', and sendMessage appends to it.
	 */
	List messages = null; //本次聊天中的消息列表	
	private NotificationManager notificationManager;//消息管理器
	public String chatJid;  //作为聊天对方
	public NPerson selfPerson = null;//本身的人员对象
	public NPerson chatPerson= null;//聊天对方的人员对象
	public String ownJid; //本身的Jid
	protected String chatName; //作为聊天对方的姓名
	public String ownName; //本身的姓名
	public boolean active;
	public boolean online; //聊天对方是否在线			
	public String draft= null; //草稿文本					
	public List recentMessages= new ArrayList();		//最近的就聊天记录消息		
	public int pageIndex; //分页资源文件时的第几页。
	public int pageSize; //分页资源文件时的页容量。
	public ExecutorService executor=Executors.newFixedThreadPool(5); //创建5个固定线程	
	public boolean loading;
	public LruCache bitmapCache ;						
	protected ExecutorService backgroundExecutor=Executors.newFixedThreadPool(5);				
	protected int voice= 0;	//语音参数，从intent传入
	private IntentFilter filter= null;//广播过滤器，用于过滤接收的消息
	protected  SaveUserStore settings; //保存本用户的用户名
	protected  SaveUserStore preferences;	//保存设置信息
			
	/***当前聊天消息摘要的描述.图片、文件、语音用相应的消息代替
	 * 例子：消息是：地理：西丽一中，描述是<位置>*/
	private String messageSummary(IMMessage message){
		// transType 2, 3, 4 and 7 map to fixed placeholder labels and every other type uses the
		// message text; a null message gives an empty string.
		String summary= "";		
		if(message != null ){
			if(message.getTransType() == 2){
				summary = "[图片]";
			}else if(message.getTransType() == 3){
				summary = "[文件]";
			}else if(message.getTransType() == 4){
				summary = "[语音]";
			}else if(message.getTransType() == 7){
				summary = "[位置]";
			}else{
				summary = message.getContent();
			}		
		}
		return summary;
	}
	/**
	 * 执行更新最近通信的人员列表的数据。(没有用ContentProvider)
	 * **/
	private void updateRecentContact(){
		// Does nothing when the chat has no stored messages; otherwise the last stored message
		// feeds the recent entry and its count is reset to 0.
		List storedMessages= LocalDataDao.getMsgs(this.context, this.chatJid.split("@")[0]);
		if(storedMessages!=null && storedMessages.size()>0){			
			List list = LocalDataDao.getRecents(context);
			  // Stays true only if no recent entry matched chatJid, in which case a new entry is
			  // saved below; every matching entry is updated in place.
			  boolean flag= true;
			  	for(Object recentMess:list){
	                	ConversationEntity recentChatMsg = (ConversationEntity)recentMess;
	                    // Recent entries are matched on getJid, the chat jid.
	                    if (recentChatMsg.getJid().equals(
	                            chatJid)) {
	                    	recentChatMsg.setCount(0);
	                        recentChatMsg.setContent(((IMMessage)storedMessages.get(storedMessages.size() - 1)).getTime());
	                    	recentChatMsg.setTime(messageSummary(((IMMessage)storedMessages.get(storedMessages.size() - 1))));
	                    	recentChatMsg.setJid(chatJid);	
	                    	// getPerson's result is dereferenced, so a stored person for chatJid
	                    	// is required here and in the new-entry branch.
	                    	recentChatMsg.setId(LocalDataDao.getPerson(this.context, this.chatJid).getGender());
	                    	LocalDataDao.updateRecent(context, recentChatMsg);
	                        flag = false;	                         
	                    }
	                }
	                if (flag) {
	                    ConversationEntity recentChatMsg = new ConversationEntity();
	                    recentChatMsg.setTitle(chatName);
	                    recentChatMsg.setContent(((IMMessage)storedMessages.get(storedMessages.size() - 1)).getTime());
	                    recentChatMsg.setTime(messageSummary(((IMMessage)storedMessages.get(storedMessages.size() - 1))));
	                    recentChatMsg.setJid(chatJid);
	                    recentChatMsg.setCount(0);
	                    recentChatMsg.setState(0);
	                    recentChatMsg.setId(LocalDataDao.getPerson(this.context, this.chatJid).getGender());
	                    LocalDataDao.saveRecent(context, recentChatMsg);
	                }
			 			 
		}
	}
					
	
	
	/**
	 * 广播接收器，用于接收联系人状态改变、消息接收及更新、取消语音时的通知。
	 */
	private BroadcastReceiver receiver = new ChatReceiver(this);

	
	/**处理作为聊天对方的广播过来的信息
	 * @param message
	 */
	protected abstract void onMessageReceived(final IMMessage message);
	
	/**
	 * Only when the network is available: builds the outgoing message, appends it, saves it under
	 * the user part of chatJid, lets the subclass redraw, then broadcasts it on ocs.sendmessage.
	 * Any exception is swallowed, so a failure after saving leaves the message stored but not
	 * broadcast.
	 */
	public void sendMessage(String msgContent, int msgType) {
		try{						
			boolean connected = HttpUtil.isNetworkAvailable(context);			
			if (connected){								
				String time = System.currentTimeMillis() + "";
				
				IMMessage imMessage = new IMMessage();
				// Each message gets a random UUID string as its id.
				imMessage.setMsgId(UUID.randomUUID() + "");
				imMessage.setMsgType(1);
				// fromSubJid holds the peer jid even for outgoing messages, the same key
				// ChatReceiver matches incoming messages on.
				imMessage.setFromSubJid(chatJid);
				imMessage.setType(0);
				imMessage.setContent(msgContent);
				imMessage.setTime(time);
				imMessage.setNickname(ownName);
				imMessage.setTransType(msgType);
				imMessage.setState(1);
								
				messages.add(imMessage);				  
				//保存消息数据到本地
				LocalDataDao.saveMsg(this.context, chatJid.split("@")[0], imMessage);
				onMessagesChanged(messages);
				
				Intent intent = new Intent("ocs.sendmessage");
				intent.putExtra("oti.sendmsg", imMessage);	
				this.sendBroadcast(intent);	
												
			}else{		
				Toast.makeText(context, "连接断开，发送不出去的！", Toast.LENGTH_SHORT).show();			
			}								
		}catch(Exception e){
		}
		

	}
	
	/**抽象方法，子类实现。用于处理联系人状态变化，比如从在线状态变成离开状态（离线？）
	 * @param jid
	 * @param presenceStatus
	 */
	protected abstract void onPresenceChanged(final String jid, final String presenceStatus);
	
	
	/**
	 * 抽象方法，子类实现。处理聊天的消息列表的变化。
	 * @param messages 变化后的消息列表
	 */
	protected abstract void onMessagesChanged(final List messages);

	/**加载子类的初始化数据，包括从传递过来的数据。也就是"Contacter与ChatMain_Activity"间的中介类
	 * @param intent
	 */
	protected void init(Intent intent) {
			
		
		// Resets the service's unread counter and cancels the notification with id 281 before
		// anything is loaded.
		IMCoreService.unreadCount = 0;	
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);		
		notificationManager.cancel(281);	
								
		// IMCoreService is started with action action_notification_control on each init call,
		// including those from onNewIntent.
		Intent serviceIntent = new Intent(this, IMCoreService.class);	
		serviceIntent.setAction("action_notification_control");
		startService(serviceIntent);				
		
		settings = new SaveUserStore( this.getApplicationContext(), "SaveUser");
		preferences = new SaveUserStore(this.getApplicationContext(), "setting");
		// If decrypting the stored user name throws, the raw stored value is used, so ownJid is
		// always built with AppConfig.domain.
		try {
					ownJid = AesCipher.decrypt(settings.getUserName(), "ENCRYPTION_KEY_PLACEHOLDER") + "@" + AppConfig.domain; //本身的用户名
		}catch(Exception e){
					ownJid = settings.getUserName() + "@" + AppConfig.domain; //本身的用户名
		}		
		// selfPerson and chatPerson are dereferenced straight away, so both jids need a stored
		// person.
		selfPerson = LocalDataDao.getPerson(this.context, this.ownJid); //自己的人员对象
		ownName = selfPerson.getDisplayName(); // 本身的用户昵称
				
		// The to extra is required: chatJid.split is used later in init and again in onResume.
		chatJid = intent.getStringExtra("to"); //获取chatJid:联系人清单或最近列表界面传过来的名称
		chatPerson = LocalDataDao.getPerson(context, chatJid);//聊天对方的人物对象
		System.out.println("人物性别："+chatJid+":"+chatPerson.getGender());
				
		// The stored display name wins; the intent's name extra is used only when that name is
		// null or empty.
		String dispName = chatPerson.getDisplayName();
		if(dispName!=null && dispName.length()>0){
			chatName = dispName;
		}else{
			chatName = intent.getStringExtra("name");//获取intent中的key=name，聊天对方的名称			 
		}
		online = intent.getBooleanExtra("state", false);//获取intent中的key=state，聊天对方是否在线
		messages = LocalDataDao.getMsgs(this, this.chatJid.split("@")[0]);		
		filter = new IntentFilter();
		filter.addAction("ocs.newmessage");
		filter.addAction("ocs.updatemessage");
		filter.addAction("ocs.presence.changed");
		filter.addAction("ocs.cancelvoice");
		// init runs again on onNewIntent, which unregisters the receiver first, so it is registered
		// once.
		registerReceiver(receiver, filter); //动态注册广播接收器	

		// The cache gets one eighth of the memory class in bytes: a memory class of 64 gives 1024
		// × 1024 × 64 / 8 = 8388608 bytes.
		int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();			
		int memCache = 1024 * 1024 * memClass / 8 ;
		bitmapCache = new BitmapCache(this,memCache);
		
		// A missing voice extra gives 0.
		voice = intent.getIntExtra("voice", 0);				
		
	}
	
	/**处理聊天对方发送过来的更新消息，在receiver中使用
	 * @param messages
	 */
	protected abstract void onMessagesUpdated(final List messages);
	
	 /**处理对方取消语音视频置。
	 * 抽象方法，子类实现。
	 */
	protected abstract void onCancelledByPeer();
	
	public List getMessages(){
		return messages;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		init(this.getIntent());				
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {	
		// Clearing openChatJid marks that no chat screen is in front any more.
		super.onDestroy();						
		IMCoreService.openChatJid = null;
		System.out.println("AChat_Activity-----onDestroy");
		unregisterReceiver(receiver);
		// shutdownNow interrupts tasks still running on executor.
		executor.shutdownNow();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		unregisterReceiver(receiver); // init registers it again
		init(intent);
		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("AChat_Activity-----onPause");
		// Runs on every pause, even if the chat is reopened afterwards, so the recent list
		// reflects the last stored message.
		this.updateRecentContact(); //更即最近联系人列表的联系人数据
		 // The cast requires the application class to be MainApplication; the menssge_sign value
		 // is reset to 0 in its session.
		 MainApplication mainApplication = (MainApplication)this.getApplicationContext();
		 ConfigPreferences preferences = mainApplication.getSession();
		 preferences.putInt("menssge_sign", 0);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The service reads openChatJid to know which chat is on screen.
		IMCoreService.openChatJid = chatJid;
		//打开此类时，去本地查询当前聊天双方的消息	
		messages = LocalDataDao.getMsgs(this, this.chatJid.split("@")[0]);	
		if (notificationManager != null){
			notificationManager.cancel(281);	
		}
			
	}

}
