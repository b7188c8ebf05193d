/*
 * Holds process-wide state for the app: a ConfigPreferences session built in onCreate, the server
 * host, port and domain that screens set after login, and a static activity list and debug flag.
 * Setting either host or port passes both current values to FilePaths.setServer, so FilePaths gets
 * the latest pair whenever one of them changes.
 */
package com.talvefen.simple;

import android.app.Activity;
import android.app.Application;

import com.talvefen.simple.activity.storage.ConfigPreferences;
import com.talvefen.simple.logging.CrashHandler;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.FilePaths;

import java.util.LinkedList;
import java.util.List;

public class MainApplication extends Application {
	private static MainApplication instance = null;
	private  ConfigPreferences session = null;
	public  static List activities = new LinkedList();
	public static boolean debugMode = false; 	//是否是调试模式
	private Activity activity; 
	private String host ;  //服务器地址
	private String domain;  //用户所在的域
	private int port ;  //端口
	private int index = 0; 
	private int counter = 0;
	
	/**
	 * Returns null if called before onCreate has built the session; ChatBaseActivity.onPause reads
	 * it through this getter.
	 */
	public ConfigPreferences getSession(){
		return session;
	}
	public  void setPort(int port){
		this.port = port;
		FilePaths.setServer(host, port);
	}
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	/**
	 * Until setPort has run, port is still 0, so FilePaths first receives the host with port 0; a
	 * later setPort call sends the pair again.
	 */
	public void setHost(String host){
		this.host = host;
		FilePaths.setServer(host, port);
	}
	public String getHost(){
		return this.host ;
	}
	public void setIndex(int index){
		this.index = index;
	}
	public void setDomain(String domain){
		this.domain = domain;
	}
	public int getPort(){
		return this.port;
	}
	public String getDomain(){
		return this.domain;
	}

	@Override
	public void onCreate() {
		System.out.println("MainApplication-------->onCreate()");
		// The static instance is null until the application object reaches onCreate.
		instance = this;
		session = new ConfigPreferences(getApplicationContext());
		// The crash handler is installed only when AppConfig.enableCrashHandler is set; otherwise
		// uncaught exceptions use the default handler.
		if(AppConfig.enableCrashHandler)CrashHandler.getInstance().init(this);  //是否启动异常捕捉
		super.onCreate();
	}
}
