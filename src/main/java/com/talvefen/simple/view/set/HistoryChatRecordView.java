/*
 * Shows the private chat history for the intent's "account" extra, eight messages per page, and
 * opens on the last page. loadRecords counts the messages, sizes pageBuckets to the number of
 * pages, loads that page and fills the page field and total label. The page field's edits go
 * through PageInputWatcher, and the next, previous, export and delete buttons each get their own
 * listener. pictureViewer and playsound act on a tapped view; the voice MediaPlayer and the
 * isPlaying flag are shared with VoicePlaybackCompletionListener, and the player is released in
 * onDestroy.
 */
package com.talvefen.simple.view.set;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.adapter.ChatHistoryAdapter;
import com.talvefen.simple.util.MimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

public class HistoryChatRecordView extends BaseActivity {

	// 返回按钮
	private Button backButton = null;

	// 导出按钮
	private Button outButton = null;

	// 清空按钮
	private Button deleteButton = null;

	// 数据列表
	private ListView listView = null;

	// 翻页功能
	private ImageView nextImage, prevImage;

	// 私聊历史信息
	List chatRecords;

	// 数据适配器
	ChatHistoryAdapter chatAdapter = null;

	// 数据分页
	int[] pageBuckets = null;

	// 当前页码
	EditText pageInput = null;

	// 总页数
	private TextView pageLabel = null;

	Dialog confirmDialog = null;

	// 历史记录条数
	private int messageCount = 0;

	// 跳页用的页码
	int currentPage;

	// 搜索关键字
	String previousPageText;
	// 录音开始播放，停止播放
	boolean isPlaying;
	/**
	 * Holds at most one player at a time: the old one is released before a new one is created, and
	 * again in onDestroy.
	 */
	MediaPlayer mediaPlayer;

	// 用于接收当前数据库中的所有消息记录
	private List recordList;

	Dialog loadingDialog = null;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		outButton = (Button) findViewById(R.id.history_btn_out);
		deleteButton = (Button) findViewById(R.id.history_btn_del);
		listView = (ListView) findViewById(R.id.listview);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		nextImage = (ImageView) findViewById(R.id.history_btn_next);
		prevImage = (ImageView) findViewById(R.id.history_btn_prev);
		pageInput = (EditText) findViewById(R.id.history_et_page);
		pageLabel = (TextView) findViewById(R.id.history_tv_page);
	}

	private void loadRecords() {

		// The total comes from LocalDataDao for the "account" extra and determines the number of
		// pages.
		messageCount = LocalDataDao.getMsgCount(context, getIntent()
				.getStringExtra("account"));
		recordList = new ArrayList<>();

		// 避免是页数非8的整数倍
		if (messageCount == 0) {
			pageBuckets = new int[1];
		}
		// The page count is messageCount / 8 rounded up: 16 messages give 2 pages and 17 give 3.
		// With no messages the array still gets one slot, so page 1 always exists. This class
		// reads only the array's length.
		if (messageCount > 0) {
			if (messageCount % 8 == 0) {
				pageBuckets = new int[messageCount / 8];
			}
			if (messageCount % 8 != 0) {
				pageBuckets = new int[messageCount / 8 + 1];
			}
		}
		
		// Asks for page pageBuckets.length, which is the last page, and passes along the name and
		// myname extras.
		recordList = LocalDataDao.getMsgPage(context, getIntent().getStringExtra(
				"account"), pageBuckets.length, getIntent().getStringExtra("name"), getIntent().getStringExtra("myname"));
		pageInput.setText(new StringBuilder(String.valueOf(pageBuckets.length))
				.toString());
		// currentPage starts at the same number that was just written into pageInput.
		currentPage = pageBuckets.length;
		// 将光标移到文本末尾
		pageInput.setSelection(pageInput.length());
		// 显示总页数
		pageLabel.setText(" /" + pageBuckets.length);

		chatAdapter = new ChatHistoryAdapter(context, recordList,getIntent().getStringExtra("myname"));
		listView.setAdapter(chatAdapter);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new HistoryChatRecordFinishListener(this));
		// 下一页的listener
		nextImage.setOnClickListener(new HistoryChatRecordIncreaseListener(this));
		// 上一页的listener
		prevImage
				.setOnClickListener(new HistoryChatRecordDecreaseListener(this));

		outButton.setOnClickListener(new HistoryChatRecordExportListener(this));
		deleteButton.setOnClickListener(new HistoryChatRecordDeleteListener(this));
		// 根据页面显示聊天记录
		pageInput.addTextChangedListener(new PageInputWatcher(this));
	}

	/**
	 * Starts a new ExportChatRecordTask for this activity on every call.
	 */
	public void exportRecords() {
		new ExportChatRecordTask(this)
				.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不自动显示输入法
		HistoryChatRecordView.this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.history_chat_view);

		// initViews must run first because loadRecords and bindListeners use the views it looks
		// up.
		initViews();

		loadRecords();
		bindListeners();
	}

	
	@Override
	protected void onDestroy() {
		// mediaPlayer stays null until a voice clip is played for the first time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	// 显示图片
	public void pictureViewer(View v) {
		ImageView imageView = (ImageView) v;

		// The image's file path is stored in the view's content description.
		String filePath = imageView.getContentDescription().toString();

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		File file = new File(filePath);
		String type = MimeUtil.getMimeType(file);
		// The MIME type from MimeUtil lets the system choose a viewer that matches the file.
		intent.setDataAndType(Uri.fromFile(file), type);
		// If no app accepts the intent, startActivity throws, and a toast is shown in place of a
		// crash.
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "图片未找到", Toast.LENGTH_SHORT).show();
		}
	}

	// 播放声音
	public void playsound(View v) {
		RelativeLayout relativeLayout = (RelativeLayout) v;
		// The layout's first child is the speaker icon. It switches to the playing animation right
		// away, before the playback state is checked.
		final ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
		imageView.setImageResource(R.anim.playsoundleft);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getDrawable();
		animationDrawable.start();

		// When no clip is marked as playing, any old player is released and a new one plays the
		// path in the layout's content description. Otherwise this tap stops the current clip.
		if (!isPlaying) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			// Concatenating with an empty string means a null description becomes the text "null"
			// rather than throwing here.
			String str = "" + relativeLayout.getContentDescription();
			try {
				mediaPlayer.setDataSource(str);
				mediaPlayer.prepare();
				mediaPlayer.start();
				isPlaying = true;
				mediaPlayer
						.setOnCompletionListener(new VoicePlaybackCompletionListener(
								this, imageView));

			} catch (Exception e) {
				// Any failure in setting the source, preparing or starting releases the player,
				// resets the icon and leaves isPlaying false.
				isPlaying = false;
				mediaPlayer.release();
				imageView.setImageResource(R.drawable.record_other_normal);
			}

		} else if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				isPlaying = false;
				mediaPlayer.stop();
				imageView.setImageResource(R.drawable.record_other_normal);
			} else {
				// The player exists but has already stopped, so only the flag is cleared, and the
				// next tap starts a new clip.
				isPlaying = false;
			}
		}
	}
}
