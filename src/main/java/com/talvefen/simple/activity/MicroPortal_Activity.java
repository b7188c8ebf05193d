/*
 * Shows a grid of shortcut tiles, built from parallel static title and icon arrays, as a tab
 * inside the main screen. The lists are static and shared by every instance. The first load copies
 * the arrays into nameList and iconList, starts a PortalLoadTask and sets
 * MainApplication.debugMode. Later loads build the grid straight from the lists that already
 * exist. Dialogs are created on the parent window when the activity is embedded as a tab.
 */
package com.talvefen.simple.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.GridView;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.adapter.MicroGridAdapter;
import com.talvefen.simple.util.DeviceUtil;
import com.talvefen.simple.util.DialogFactory;

import java.util.ArrayList;

import net.yunxiaoyuan.pocket.teacher.R;

public class MicroPortal_Activity extends Activity {

	private static final String TAG = MicroPortal_Activity.class.getSimpleName();
	
    /**
     * titles and icons are parallel arrays: the entry at index i of one belongs with index i of
     * the other.
     */
    public static String[] titles = { "百度", "QQ邮箱", "新浪微博",
    	                                "通讯录", "短信", "邮箱" };

	public static Integer[] icons =  { R.drawable.logo_baidu,
			                           R.drawable.logo_qqmail, R.drawable.logo_xinlang,
			                           R.drawable.ic_launcher_contacts, R.drawable.ic_launcher_smsmms,
    	                                R.drawable.email_icon};
	
	/**
	 * Static, so the lists outlive any single instance. Nothing shown here fills titleList.
	 */
	public static ArrayList titleList = new ArrayList();
	public static ArrayList nameList = new ArrayList();
	public static ArrayList iconList = new ArrayList();
	
	NotificationManager notificationManager;
	
	private GridView gridView = null;

	Dialog exitDialog = null;
	Context context = null;
	Dialog dialog = null;
	private String brand = "";
	
	Dialog dialogTwo = null;
	MicroGridAdapter adapter = null;
	
	Handler handler = new MicroPortalHandler(this);
	
	/**
	 * The first branch runs only while debugMode is false and then sets it to true, so the arrays
	 * are copied into the lists once per process. It does not call setupGrid itself. Every later
	 * call builds the grid from nameList and iconList.
	 */
	private void loadData() {
		
		if(!MainApplication.debugMode)
		{
			fillLists();
			PortalLoadTask task= new PortalLoadTask(this);
			task.execute();
			
			MainApplication.debugMode = true;
		}else{
			
			setupGrid(nameList, iconList);
			
		}
	}
	
	final void setupGrid(ArrayList titles, ArrayList icons){
		adapter = new MicroGridAdapter(this,
				titles,  icons);

		gridView = (GridView) findViewById(R.id.GridViewId01);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));		
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new MicroPortalItemClickListener(this));
	}
	
	private void fillLists(){
		for(String title:titles){
			nameList.add(title);
		}
		for(Integer icon:icons){
			// Icon resource ids are stored as strings, for example an id of 42 becomes "42".
			iconList.add(""+icon);
		}
	}
	
	
	
	/**
	 * Uses context, which onCreate sets, so this must not run before onCreate. Confirming is
	 * handled by PortalLogoutCallback.
	 */
	final void showExitDialog() {
		exitDialog = DialogFactory.createTwoButtonDialog(context,
				new PortalLogoutCallback(this), "确定", "取消", "友情提示",
				"您确定要退出吗？");
		exitDialog.setCanceledOnTouchOutside(true);
		exitDialog.show();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_activity_homepage_gridview);
		
		// 作为 Main_Activity 的标签页时，对话框要用 ActivityGroup 的窗口
		context = getParent() != null ? getParent() : this;
		
		brand = DeviceUtil.getDeviceBrand();
		
		System.out.println("手机的品牌为："+brand);
		
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		Log.d(TAG, "MicroPortal_Activity======》onDestroy执行");
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "MicroPortal_Activity======》onPause执行");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.d(TAG, "MicroPortal_Activity======》onRestart执行");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "MicroPortal_Activity======》onResume执行");
		super.onResume();
		// If the shared list is empty on resume, loading is tried again.
		if(nameList==null)
		{
			loadData();
		}else if(nameList!=null && nameList.size()==0)
		{
			loadData();
		}
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "MicroPortal_Activity======》onStart执行");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "MicroPortal_Activity======》onStop执行");
		super.onStop();
	}

	
	
}
