/*
 * Runs the app's main screen as an ActivityGroup. A bottom grid of tabs is built from the
 * AppConfig icon and name arrays, and the chosen tab's child activity window is embedded in the
 * center layout. On creation it works out the signed-in user's key, loads that person from local
 * storage and fills the header with avatar, nickname and signature. The two broadcast receivers
 * have different lifetimes: heartReceiver runs from initUser until onDestroy, and
 * connectionReceiver runs only from onResume to onPause. Intents with a "switch" extra go straight
 * to a one-to-one chat, a group chat or the bubble news tab.
 */
package com.talvefen.simple.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.ConfigPreferences;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.workgroup.ChatGroupMainActivity;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.msg.bubblenews.BubbleNewsActivity;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.yunxiaoyuan.pocket.teacher.R;

public class Main_Activity extends ActivityGroup {
	/**
	 * Index of the tab shown in the center area. Starting at 1 means switchTab first loads
	 * MainChat_Activity.
	 */
	int currentTab = 1;
	GridView gridView = null;
	private LinearLayout centerLayout;
	/**
	 * Each entry is a map with the keys "menu_image" and "menu_text", which are the keys the
	 * SimpleAdapter in onCreate binds to the item views.
	 */
	private ArrayList menuItems;
	private ImageView avatarView = null;
	private TextView nickView = null;
	ImageView onlineStatusView = null;
	TextView contentView = null;
	private SaveUserStore saveUser = null;
	private Bitmap avatarBitmap = null;
	/**
	 * Holds the chosen presence under the key "status". 0 marks the online row, 1 the
	 * busy/invisible row and 2 the leave row, as read in showStatusDialog and onResume.
	 */
	ConfigPreferences statusStore = null;
	/**
	 * Created lazily on the first resume and kept afterwards, so each later resume adds its
	 * actions to the same filter.
	 */
	private IntentFilter receiverFilter = null;
	private Intent coreServiceIntent = null;
	/**
	 * Built in initUser as "name@domain". onResume uses it again to reload the person from local
	 * storage.
	 */
	String userKey = "";
	private NPerson person = null;

	private Handler handler = new StatusHandler(this);

	private BroadcastReceiver connectionReceiver = new MainConnectionReceiver(this);

	/**
	 * Must run before initViews, which reads person, and before onResume, which reads statusStore
	 * and saveUser. It decrypts the stored user name and appends "@" and the application domain,
	 * so a name that decrypts to "u1" with domain "d" gives "u1@d".
	 */
	final void initUser()
	{	
		
		saveUser = new SaveUserStore(this, "SaveUser");
		// If decryption throws, the stored user name is used as it is to build the key.
		try {
			userKey = AesCipher.decrypt(saveUser.getUserName(), 
					"ENCRYPTION_KEY_PLACEHOLDER")+"@"+((MainApplication)getApplication()).getDomain();
		} catch (Exception e1) {
			// 解密失败时直接使用保存的原值
			userKey = saveUser.getUserName()+"@"+((MainApplication)getApplication()).getDomain();
		}
			
		
		
		
		person = LocalDataDao.getPerson(getApplicationContext(), userKey);

		// 初始化IntentFilter对象
		IntentFilter filter = new IntentFilter();
		// 添加要过滤的动作
		filter.addAction("com.ocs.disconnect");
		// heartReceiver is registered here rather than in onResume, so it keeps receiving while
		// the activity is paused. Only onDestroy unregisters it.
		filter.addAction("com.ocs.connectsuccess");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("changeheart");
		// 注册接收器
		registerReceiver(heartReceiver, filter);

		// Created last. showStatusDialog and onResume read it, so both depend on initUser having
		// run first.
		statusStore = new ConfigPreferences(getApplicationContext());
		
	}

	/**
	 * flag is 1 when HessionFactoryService reports a login and 2 otherwise (see changeStatus).
	 * Each row listener gets all three check images, the flag and the dialog, so a listener can
	 * move the check mark and close the dialog.
	 */
	private void showStatusDialog(int flag){
		
		Dialog dialog=new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.custom_status_dialog);
		
		LinearLayout layout_cutom_status_online = (LinearLayout) dialog.findViewById(R.id.custom_status_online);
		
		ImageView statusOnlineSelect = (ImageView) dialog.findViewById(R.id.status_online_select);
		ImageView statusBusySelect = (ImageView) dialog.findViewById(R.id.status_invisible_select);
		ImageView statusLeaveSelect = (ImageView) dialog.findViewById(R.id.status_leave_select);
		
		// Only the row that matches the stored status gets the selected drawable. Any other stored
		// value leaves all three rows unmarked.
		if(statusStore.getInt("status") == 2){
			statusLeaveSelect.setImageResource(R.drawable.onlinestatus_selected);
		}else if(statusStore.getInt("status") == 1){
			statusBusySelect.setImageResource(R.drawable.onlinestatus_selected);
		}else if(statusStore.getInt("status") == 0){
			statusOnlineSelect.setImageResource(R.drawable.onlinestatus_selected);
		}
		
		layout_cutom_status_online.setOnClickListener(new OnlineStatusClickListener(this,statusOnlineSelect, 
				statusBusySelect, statusLeaveSelect, flag,dialog));
		
		LinearLayout layout_custom_status_invisible = (LinearLayout) dialog.findViewById(R.id.custom_status_invisible);
		layout_custom_status_invisible.setOnClickListener(new BusyStatusClickListener(this,statusOnlineSelect, 
				statusBusySelect, statusLeaveSelect, flag,dialog));
		
		LinearLayout layout_custom_status_leave = (LinearLayout) dialog.findViewById(R.id.custom_status_leave);
		layout_custom_status_leave.setOnClickListener(new LeaveStatusClickListener(this,statusOnlineSelect, 
				statusBusySelect, statusLeaveSelect, flag,dialog));
	
		dialog.show();
		
	}

	/**
	 * The avatar is looked up in ImageCache by the person's name. When the result is null, or the
	 * lookup throws, a gender drawable is used instead: 0 gives the girl image, 1 the boy image,
	 * and any other value the generic one. onResume repeats the same choice on every resume.
	 * onlineStatusView is only found here, and onResume sets its image.
	 */
	final void initViews() {
		avatarView = (ImageView) findViewById(R.id.buddy_top_avatar);
		try {
			avatarBitmap = ImageCache
					.loadHashedImage(person.getName());
			if (avatarBitmap == null) {
				if(person.getGender() == 0){
					avatarView.setImageResource(R.drawable.default_headr_girllight);
				}else if(person.getGender() == 1){
					avatarView.setImageResource(R.drawable.default_headr_boylight);
				}else {
					avatarView.setImageResource(R.drawable.default_headr);
				}
			} else
				avatarView.setImageBitmap(avatarBitmap);
		} catch (Exception e) {
			if(person.getGender() == 0){
				avatarView.setImageResource(R.drawable.default_headr_girllight);
			}else if(person.getGender() == 1){
				avatarView.setImageResource(R.drawable.default_headr_boylight);
			}else{
				avatarView.setImageResource(R.drawable.default_headr);
			}
		}
		avatarView.setOnClickListener(new PersonalInfoClickListener(this));

		nickView = (TextView) findViewById(R.id.buddy_top_nick);
		nickView.setText(person.getDisplayName());

		onlineStatusView = (ImageView) findViewById(R.id.buddy_top_online);

		contentView = (TextView) findViewById(R.id.buddy_top_content);
		contentView.setText(person.getHeart());
	}

	/**
	 * "mounted" is the value of Environment.MEDIA_MOUNTED. The "check_sdcard" broadcast is in
	 * connectionReceiver's filter, so it reaches this activity only while that receiver is
	 * registered.
	 */
	public void checkSdCard() {
		System.out.println("检测SDCard");
		if (!"mounted".equals(Environment.getExternalStorageState())) {
			sendBroadcast(new Intent("check_sdcard"));
		}
	}

	/**
	 * Valid ids are 0 to 3, which map to the four tab activities. Each id has its own tag, so the
	 * LocalActivityManager tracks each tab's child activity separately. The center layout is
	 * cleared first so that only one tab's window is attached.
	 */
	public void switchTab(int id) {
		centerLayout.removeAllViews();
		Intent intent = null;
		String tag = "";
		// 为导航的4个图标，分别指定intent
		if (id == 0) {
			intent = new Intent(Main_Activity.this, MicroPortal_Activity.class);
			tag = "tabActivity01";
		} else if (id == 1) {
			intent = new Intent(Main_Activity.this, MainChat_Activity.class);
			tag = "tabActivity02";
		} else if (id == 2) {
			intent = new Intent(Main_Activity.this, NewsPortal_Activity.class);
			tag = "tabActivity03";
		} else if (id == 3) {
			intent = new Intent(Main_Activity.this, Setting_Activity.class);
			tag = "tabActivity04";
		}
		// 通过Activity的窗体装载并显示
		Window subActivity = getLocalActivityManager().startActivity(tag,
				intent);
		// The child activity's decor view is added to fill the center area, which makes the tab
		// look like part of this screen.
		centerLayout.addView(subActivity.getDecorView(), LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

	}

	/**
	 * Takes a View, matching the signature of a click handler, and picks the dialog flag from the
	 * login state.
	 */
	public void changeStatus(View v){
		if(HessionFactoryService.isLogin()){
			showStatusDialog(1);
		}else{
			showStatusDialog(2);
		}
	} 

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// The order matters: initViews reads the person that initUser loads.
		initUser();
		initViews();

		centerLayout = (LinearLayout) findViewById(R.id.center);
		menuItems = new ArrayList();

		// The loop follows the length of mainTabIcons, so mainTabNames needs at least as many
		// entries.
		for (int i = 0; i < AppConfig.mainTabIcons.length; i++) {
			HashMap item = new HashMap();
			item.put("menu_image", AppConfig.mainTabIcons[i]);
			item.put("menu_text", AppConfig.mainTabNames[i]);
			menuItems.add(item);
		}

		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		SimpleAdapter sa = new SimpleAdapter(this, menuItems,
				R.layout.main_item, new String[] { "menu_image", "menu_text", },
				new int[] { R.id.ImageItemId, R.id.TextItemId });
		gridView.setAdapter(sa);
		// The default tab is shown before the click listener is attached.
		switchTab(currentTab);
		gridView.setOnItemClickListener(new MainTabClickListener(this));
		
		// A "switch" of "3" sets the application index to 0 and then opens a chat by "type". "0"
		// opens a one-to-one chat with to, name and state. "1" opens a group chat with groupID and
		// groupName.
		if(getIntent().getStringExtra("switch")!=null 
				&& getIntent().getStringExtra("switch").equals("3")){

			((MainApplication)getApplicationContext()).setIndex(0);
			if(getIntent().getStringExtra("type").equals("0"))
			{
				Intent intent = new Intent(Main_Activity.this, ChatMain_Activity.class);
				intent.putExtra("to", getIntent().getStringExtra("to"));
				intent.putExtra("name", getIntent().getStringExtra("name"));
				intent.putExtra("state", getIntent().getBooleanExtra("state", false));
				startActivity(intent);
			}
			if(getIntent().getStringExtra("type").equals("1"))
			{
				Intent intent = new Intent(Main_Activity.this, ChatGroupMainActivity.class);
				intent.putExtra("groupID", getIntent().getStringExtra("groupID"));
				intent.putExtra("groupName", getIntent().getStringExtra("groupName"));
				startActivity(intent);
			}
		}
		
		// A "switch" of "2" moves to tab 2 (NewsPortal_Activity) and then opens BubbleNewsActivity
		// on top of it.
		if(getIntent().getStringExtra("switch")!=null && getIntent().getStringExtra("switch").equals("2")){
			currentTab = 2;
			switchTab(currentTab);
			Intent intent = new Intent(Main_Activity.this,BubbleNewsActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Although it is declared after onCreate, this field is set when the object is constructed, so
	 * it is already set when initUser registers it.
	 */
	private BroadcastReceiver heartReceiver = new MainStatusReceiver(this);

	@Override
	protected void onDestroy() {

		System.out.println("Main_Activity的onDestroy()执行");

		// Matches the registration in initUser.
		unregisterReceiver(heartReceiver);

		((MainApplication) getApplicationContext()).setIndex(1);
		
		saveUser.setInBackground(true);

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home moves the whole task to the back without finishing the activity, and returning true
		// consumes the key. Any other key marks the user as in the background before the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			this.moveTaskToBack(true);
			return true;
		} else {
			saveUser.setInBackground(true);
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// For intents delivered to the running instance, this repeats the "switch" "3" routing
		// from onCreate. The "2" case is not handled here.
		if(intent.getStringExtra("switch")!=null 
				&& intent.getStringExtra("switch").equals("3")){
			
			((MainApplication)getApplicationContext()).setIndex(0);
			
			if(intent.getStringExtra("type").equals("0"))
			{
				Intent intent2 = new Intent(Main_Activity.this, ChatMain_Activity.class);
				intent2.putExtra("to", intent.getStringExtra("to"));
				intent2.putExtra("name", intent.getStringExtra("name"));
				intent2.putExtra("state", intent.getBooleanExtra("state", false));
				startActivity(intent2);
			}
			if(intent.getStringExtra("type").equals("1"))
			{
				Intent intent2 = new Intent(Main_Activity.this, ChatGroupMainActivity.class);
				intent2.putExtra("groupID", intent.getStringExtra("groupID"));
				intent2.putExtra("groupName", intent.getStringExtra("groupName"));
				startActivity(intent2);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("聊天界面网络连接监听结束---------------->");
		// Matches the registration in onResume. Pausing and resuming always pair the two calls.
		unregisterReceiver(connectionReceiver);

		((MainApplication) getApplicationContext()).setActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		System.out.println("主界面网络连接监听开始---------------->");
		
		// Clears the background flag that onKeyDown and onDestroy set.
		saveUser.setInBackground(false);
		
		if (receiverFilter == null) {
			receiverFilter = new IntentFilter();
		}
		receiverFilter.addAction("com.ocs.disconnect");
		receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		receiverFilter.addAction("com.ocs.connectfailure");
		receiverFilter.addAction("com.talvefen.pwderror");
		receiverFilter.addAction("com.talvefen.updateDataAndView");
		receiverFilter.addAction("check_sdcard");

		registerReceiver(connectionReceiver, receiverFilter);
		
		// Without a network the icon is always offline, whatever the stored status. With a
		// network, 1 shows busy, 2 shows leave, and any other value shows online.
		if (HttpUtil.isNetworkAvailable(getApplicationContext())) {
			if(statusStore.getInt("status") == 1)
				onlineStatusView.setImageResource(R.drawable.status_busy);
			else if (statusStore.getInt("status") == 2)
				onlineStatusView.setImageResource(R.drawable.status_leave);
			else
				onlineStatusView.setImageResource(R.drawable.status_online);
		}else
			onlineStatusView.setImageResource(R.drawable.status_offline);
		
		// The service intent is created once. On every resume the service is started again with
		// the "action_notification_control" action.
		if(coreServiceIntent==null)
    		coreServiceIntent = new Intent(Main_Activity.this, IMCoreService.class);
		coreServiceIntent.setAction("action_notification_control");
		startService(coreServiceIntent);
		
		// The person is reloaded with the userKey from initUser and the avatar is redrawn. The
		// nickname and signature set in initViews are not refreshed here.
		person = LocalDataDao.getPerson(getApplicationContext(), userKey);
		
		try {
			avatarBitmap = ImageCache
					.loadHashedImage(person.getName());
			if (avatarBitmap == null) {
				if(person.getGender() == 0){
					avatarView.setImageResource(R.drawable.default_headr_girllight);
				}else if(person.getGender() == 1){
					avatarView.setImageResource(R.drawable.default_headr_boylight);
				}else {
					avatarView.setImageResource(R.drawable.default_headr);
				}
			} else
				avatarView.setImageBitmap(avatarBitmap);
		} catch (Exception e) {
			if(person.getGender() == 0){
				avatarView.setImageResource(R.drawable.default_headr_girllight);
			}else if(person.getGender() == 1){
				avatarView.setImageResource(R.drawable.default_headr_boylight);
			}else{
				avatarView.setImageResource(R.drawable.default_headr);
			}
		}

		// Runs after connectionReceiver is registered, so its own "check_sdcard" broadcast can
		// reach this activity.
		checkSdCard();

	}
}
