/*
 * A message tab with a single "system messages" tile. The tile's title carries the bubble-news
 * count and its badge carries the unread count, both read from LocalDataDao. Both values are
 * written into static arrays and pushed to the adapter on each resume. NewsBubbleReceiver listens
 * for "com.talvefen.bubblesnews" only between onResume and onPause.
 */
package com.talvefen.simple.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.adapter.MessageGridAdapter;

import net.yunxiaoyuan.pocket.teacher.R;

public class NewsPortal_Activity extends Activity {
	
	private static final String TAG = NewsPortal_Activity.class.getSimpleName();
	
	/**
	 * Static and rewritten in onResume; a bubble-news count of 3 gives "系统消息(3)".
	 */
	static String[] titles = { "系统消息(0)" };

	/**
	 * Has four slots, but only index 0 is written in this code.
	 */
	static int[] counts = new int[4];

	public static final Integer[] icons = {
			R.drawable.system_new_unselected1};

	private Context context;
	
	private GridView gridView = null;
	MessageGridAdapter adapter = null;
	
	private NewsBubbleReceiver newsReceiver = null;
	private IntentFilter receiverFilter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_message);
		
		context = this;
		
		adapter =new MessageGridAdapter(this,counts,icons,titles);
		gridView = (GridView) findViewById(R.id.GridViewId01);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));	
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new NewsPortalItemClickListener(this));
		
		newsReceiver = new NewsBubbleReceiver(this);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "NewsPortal_Activity======》onDestroy执行");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "NewsPortal_Activity======》onPause执行");
		super.onPause();
		// Matches the registration made in onResume.
		unregisterReceiver(newsReceiver);
	}

	@Override
	protected void onRestart() {
		Log.d(TAG, "NewsPortal_Activity======》onRestart执行");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "NewsPortal_Activity======》onResume执行");
		super.onResume();
		// When getNewsInfo returns null, counts[0] keeps whatever value it had before.
		if (LocalDataDao.getNewsInfo(context) != null)
			counts[0] = LocalDataDao.getNewsInfo(context).getUnreadCount();
		
		titles[0] = "系统消息(" + LocalDataDao.getBubbleNewsCount(context) + ")";
		
		adapter.setData(counts,titles);
		
		// The filter is created once and reused. The receiver registered here is removed in
		// onPause.
		if (receiverFilter == null) {
			receiverFilter = new IntentFilter();
		}
		receiverFilter.addAction("com.talvefen.bubblesnews");
		registerReceiver(newsReceiver, receiverFilter);
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "NewsPortal_Activity======》onStart执行");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "NewsPortal_Activity======》onStop执行");
		super.onStop();
	}
	
}
