/*
 * Shows the chat background thumbnails from AppConfig in a grid. It marks the thumbnail whose
 * index is stored under "chat_background" in the application session. Grid clicks go to
 * ChatBackgroundItemClickListener and the back button goes to ChatBackgroundFinishListener.
 */
package com.talvefen.simple.view.set;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.adapter.ChatBackgroundAdapter;
import com.talvefen.simple.util.AppConfig;

import net.yunxiaoyuan.pocket.teacher.R;

public class ChatBackgroundView extends BaseActivity {

	// 九宫格
	private GridView gridView = null;

	ChatBackgroundAdapter backgroundAdapter = null;

	private void initViews() {
		((Button) findViewById(R.id.login_reback_btn))
				.setOnClickListener(new ChatBackgroundFinishListener(this));

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		backgroundAdapter = new ChatBackgroundAdapter(this,
				AppConfig.chatBackgroundThumbs);
		gridView.setAdapter(backgroundAdapter);

		// The saved index is applied after setAdapter, so the adapter already holds the
		// thumbnails. If nothing was saved, index 0 is marked.
		backgroundAdapter.setSelectedIndex(((MainApplication) getApplicationContext()).getSession().getInt("chat_background",0));
		gridView.setOnItemClickListener(new ChatBackgroundItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chatbackground);
		initViews();
	}

}
