/*
 * Shows stored bubble news messages in a pull-to-refresh list and keeps that list in step with new
 * arrivals, deletions and further pages. loadNews fills newsList, and that same list object is
 * handed to BubbleNewsAdapter. BubbleNewsReceiver, RefreshTask and DeleteConfirmListener then read
 * or change it in place through the package-visible fields. A broadcast receiver stays registered
 * from onCreate to onDestroy. onCreate zeroes the unread counter, and onCreate and onResume cancel
 * notification 281.
 */
package com.talvefen.simple.msg.bubblenews;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;

import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.base.BaseActivity;
import com.talvefen.simple.entity.BubbleNews;
import com.talvefen.simple.util.DialogFactory;

import java.util.LinkedList;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 消息界面
 */

public class BubbleNewsActivity extends BaseActivity {

	/**
	 * 消息列表
	 */
	LinkedList newsList;

	/**
	 * 适配器
	 */
	private BubbleNewsAdapter adapter;

	/**
	 * 可刷新的listView
	 */
	RefreshableListView listView;

	/**
	 * 返回按钮
	 */
	private Button backButton = null;
	
	/**
	 * Holds the dialog created by showDeleteDialog so DeleteConfirmListener can dismiss it; it is
	 * replaced on every long press.
	 */
	Dialog deleteDialog = null;
	
	

	/**
	 * Created with the field so it exists before onCreate registers it; the same instance must be
	 * passed to unregisterReceiver in onDestroy.
	 */
	private BroadcastReceiver receiver = new BubbleNewsReceiver(this);
	
	
	/**
	 * Kept in a field so onResume and BubbleNewsReceiver can cancel notification 281 later; both
	 * check it for null before use.
	 */
	NotificationManager notificationManager;


	/**
	 * 初始化界面
	 */
	private void initView() {

		backButton = (Button) findViewById(R.id.login_reback_btn);

		listView = (RefreshableListView) findViewById(R.id.mineList);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		listView.setOnItemClickListener(new BubbleItemClickListener(this));
		listView.setOnItemLongClickListener(new BubbleItemLongClickListener(this));

		adapter = new BubbleNewsAdapter(this, newsList, listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new BubbleRefreshListener(this));
		listView.updateData();
	}
	
	/**
	 * Builds a fresh confirm dialog for one message. The position and id are captured in
	 * DeleteConfirmListener, which removes the entry from newsList and from storage when the user
	 * confirms.
	 */
	final void showDeleteDialog(String msgId, int position) {
		deleteDialog  = DialogFactory.createTwoButtonDialog(this,new DeleteConfirmListener(this,position,msgId), 
				"确定","取消","友情提示","您确定要删除该条消息吗？");
		deleteDialog.show();
	}


	// 绑定所有事件监听器
	private void bindListeners() {
		backButton.setOnClickListener(new BackClickListener(BubbleNewsActivity.this));
	}

	/**
	 * 加载第一页的全部消息
	 */
	private void loadNews() {
		newsList = new LinkedList();
		List<BubbleNews> newses = LocalDataDao.getBubbleNewsPage(context, 0);
		for (BubbleNews news : newses) {
			System.out.println(news.toString());
			// addFirst reverses the page order: if the DAO returns [A, B, C], newsList becomes [C,
			// B, A].
			newsList.addFirst(news);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bubblenew);

		// Order matters: the adapter built in initView keeps the newsList reference, so loading
		// first gives it the filled list instead of null, and bindListeners needs the backButton
		// that initView finds.
		loadNews();
		initView();
		bindListeners();
		
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talvefen.bubblesnews");
        // 注册消息接受广播
        registerReceiver(receiver, filter);
        IMCoreService.unreadCount = 0;
        
        notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(281);
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
         unregisterReceiver(receiver);			   
   }
	
	 
	
	@Override
	protected void onPause() {
		super.onPause();
		// When no news info record exists the count is reset with updateBubbleNewsCount; otherwise
		// the record's number is set to 0 with updateBubbleNewsNumber.
		if (LocalDataDao.getNewsInfo(context)==null) {
			LocalDataDao.updateBubbleNewsCount(context, 0);
		}else {
			LocalDataDao.updateBubbleNewsNumber(context, 0);
        }       
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (notificationManager!=null) {
			notificationManager.cancel(281);			
		}
	}
}
