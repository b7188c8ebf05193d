/*
 * Start-up screen. onCreate goes full screen and starts LogService when AppConfig.enableDebug is
 * set. It copies a saved server address from the IPPort store into AppConfig and passes host, port
 * and domain to the application. On the first run it sends a launcher shortcut broadcast and
 * writes the default settings into the session. navigateOnStart then opens Main_Activity at once
 * if a client key exists; otherwise it runs LoginRedirectRunnable after two seconds.
 */
package com.talvefen.simple.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.service.LogService;
import com.talvefen.simple.util.AppConfig;

import net.yunxiaoyuan.pocket.teacher.R;

public class Welcome_Activity extends Activity {
	
	SaveUserStore userPrefs = null;
	private Handler handler=null;
	
    /**
     * 程序启动时界面的跳转
     */
    private void navigateOnStart() {
        // A non-null client key is taken as an existing connection, so login is skipped and this
        // screen finishes.
        if(HessionFactoryService.getClientkey()!=null){
        	System.out.println("连接中，直接进入主页面");
        	Intent intent = new Intent(this,Main_Activity.class);
        	startActivity(intent);
        	userPrefs.setStart(false);
        	finish();
		}else{
			handler = new Handler();
			// Created on the main thread in onCreate, so the delayed runnable runs there after
			// 2000 ms.
			handler.postDelayed(new LoginRedirectRunnable(this), 2000L);
		}
    }
    
	/**
	 * 给应用程序创建一个快捷键
	 */
	private void createShortcut(Context context, Class activityName,final int name, int icon) {
	     // Launcher install-shortcut action; the extras carry the name, the icon resource and the
	     // intent to launch.
	     Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	     String nameStr=getResources().getString(name);
	     // 需要现实的名称
	     intent.putExtra("android.intent.extra.shortcut.NAME", nameStr);
	     // 快捷图片
	     Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context,icon); 
	     intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
	     // 点击快捷图片，运行的程序主入口
	     Intent intent2=new Intent(context, activityName);
	     intent.putExtra("android.intent.extra.shortcut.INTENT",intent2); 
	    
	     // 发送广播
	     sendBroadcast(intent);
	     // Clearing isFirst here keeps both this and saveDefaultSettings from running on later
	     // starts.
	     userPrefs.setFirst(false);
	}
	
    // 保存默认设置
    private void saveDefaultSettings() {
    	((MainApplication)getApplicationContext()).getSession().putString("set_auto_reply_value1", "您好！我现在有事不在，有事请留言，谢谢！");
		((MainApplication)getApplicationContext()).getSession().putInt("set_notif_vibration", 1);
		((MainApplication)getApplicationContext()).getSession().putInt("set_notif_sound", 1);
		((MainApplication)getApplicationContext()).getSession().putInt("status", 0);
		((MainApplication)getApplicationContext()).getSession().putInt("org_style", 0);
		((MainApplication)getApplicationContext()).getSession().putInt("chat_background", 0);
    }  
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.activity_welcome);
    	
    	if (AppConfig.enableDebug) {
    		startService(new Intent(this, LogService.class));
    	}
    	
    	userPrefs = new SaveUserStore(this, "SaveUser");
    	SaveUserStore ipPrefs = new SaveUserStore(this, "IPPort");
    	// IP and domain must both be non-empty, or AppConfig keeps its own values; port and voice
    	// IP are copied without checks.
    	if (ipPrefs.getIp() != null && ipPrefs.getIp().length() > 0 && ipPrefs.getDomain() != null && ipPrefs.getDomain().length() > 0) {
    		AppConfig.host = ipPrefs.getIp();
    		AppConfig.port = ipPrefs.getPort();
    		AppConfig.domain = ipPrefs.getDomain();
    		AppConfig.voiceHost = ipPrefs.getVoiceIp();
    	} 
    	((MainApplication)this.getApplication()).setHost(AppConfig.host);
    	((MainApplication)this.getApplication()).setPort(AppConfig.port);
    	((MainApplication)this.getApplication()).setDomain(AppConfig.domain);
    	System.out.println("Login_IP：" + AppConfig.host + " Login_port：" + AppConfig.port + " Login_domain：" + AppConfig.domain);
    	if(userPrefs.isFirst()){
    		//创建快捷键
    		createShortcut(this, Welcome_Activity.class, R.string.app_name, R.drawable.logo);
    		saveDefaultSettings();
    	}
    		// Runs on every start, first run or not.
    		navigateOnStart();
    }
}
