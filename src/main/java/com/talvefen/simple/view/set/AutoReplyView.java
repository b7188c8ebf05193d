/*
 * Shows the stored quick-reply texts in a list inside a scroll view and adds one extra row at the
 * end, built with id 1 and text from a string resource. onCreate opens a ConfigDao, and initViews
 * loads the replies, appends that row and binds the adapter. Each onResume shows a saved
 * preference value in the title, then calls refreshEntries, which rereads the store and resizes
 * the list. The ConfigDao is opened in onCreate and closed in onDestroy, and every read here falls
 * between those two calls.
 */
package com.talvefen.simple.view.set;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.storage.ConfigDao;
import com.talvefen.simple.activity.storage.ConfigPreferences;
import com.talvefen.simple.adapter.AutoReplyAdapter;
import com.talvefen.simple.entity.FastReplyEntity;
import com.talvefen.simple.util.ListViewUtil;

import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

public class AutoReplyView extends BaseActivity {

	ListView listView = null;

	private AutoReplyAdapter adapter = null;

	List entries = null;

	TextView titleView = null;

	ConfigDao store = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_autoreply);
		// The store must exist before initViews, which reads the replies from it.
		store = new ConfigDao(context);
		initViews();
	}

	private void initViews() {
		((Button) findViewById(R.id.login_reback_btn))
				.setOnClickListener(new AutoReplyFinishListener(this));
		RelativeLayout rlTextView = (RelativeLayout) findViewById(R.id.reply_rl);
		titleView = (TextView) findViewById(R.id.title2_tv);
		rlTextView.setOnClickListener(new AutoReplyAddListener(this));
		entries = store.getFastReplies();

		// 最后添加一条用于添加内容的记录
		entries.add(new FastReplyEntity(1, getResources().getString(
				R.string.set_AutoReplyView_addcontent).toString()));

		ScrollView myScrollView = (ScrollView) findViewById(R.id.sv_container);
		listView = (ListView) findViewById(R.id.itemListView);
		// A transparent selector hides the default highlight when a row is pressed.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The adapter starts with this list; refreshEntries later hands it a newly built one
		// through updateItems.
		adapter = new AutoReplyAdapter(this, entries);
		adapter.setOnItemClickListener(new AutoReplyItemClickListener(this));
		listView.setAdapter(adapter);

		// Scrolls the outer container back to its top-left.
		myScrollView.smoothScrollTo(0, 0);
		// Runs after setAdapter, so the helper works on the list with all its rows in place.
		ListViewUtil.setListViewHeightByAll(listView);

	}

	/**
	 * Rebuilds the same shape as initViews, the stored replies plus the trailing row, then passes
	 * it to the existing adapter and resizes the list.
	 */
	public void refreshEntries() {
		entries = store.getFastReplies();

		// 最后添加一条用于添加内容的记录
		entries.add(new FastReplyEntity(1, getResources().getString(
				R.string.set_AutoReplyView_addcontent).toString()));
		adapter.updateItems(entries);
		ListViewUtil.setListViewHeightByAll(listView);
	}

	@Override
	protected void onResume() {
		// The title shows the preference "set_auto_reply_value1", or a string resource when that
		// key has no value.
		titleView.setText(new ConfigPreferences(context).getString(
				"set_auto_reply_value1", getResources().getString(
						R.string.set_AutoReplyView_notIn).toString()));

		// Reloads on every resume, so the list matches the store each time the screen comes back
		// to the foreground.
		refreshEntries();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes the ConfigDao opened in onCreate.
		store.close();
		super.onDestroy();
	}
}
