/*
 * Runs a one-to-one chat screen. It shows the conversation through ChatListAdapter and a bottom
 * bar that switches between a text field, a push-to-talk button and one GridView that serves as
 * either a function menu or an emoji picker. Taps on message bubbles lead to voice playback,
 * opening, downloading or confirm-then-resend flows. onCreate and onNewIntent run the same setup:
 * start the sync and load threads, then bind views in updateRecentContact and initRecordViews.
 * Camera, gallery, file, location and photo-editor results come back through onActivityResult by
 * request code, and most of them end in the base class's sendMessage.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.king.photo.activity.ImageFile;
import com.king.photo.activity.ShowAllPhoto;
import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.imagetransfer.PhotosEditActivity;
import com.talvefen.simple.activity.item.FormFiles_Activity;
import com.talvefen.simple.activity.item.UserInfoActivity;
import com.talvefen.simple.activity.personinfo.PersonalInfoActivity;
import com.talvefen.simple.activity.storage.ConfigDao;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.adapter.FunctionMenuAdapter;
import com.talvefen.simple.audiorecorder.AudioRecorder;
import com.talvefen.simple.base.ChatBaseActivity;
import com.talvefen.simple.entity.FastReplyEntity;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.DateUtil;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.util.HttpUtil;
import com.talvefen.simple.util.ListViewUtil;
import com.talvefen.simple.util.MimeUtil;
import com.talvefen.simple.util.ScreenUtil;
import com.talvefen.simple.util.TextHelper;
import com.talvefen.simple.view.set.HistoryChatRecordView;
import app.resources.DrawableIds;

import net.yunxiaoyuan.pocket.teacher.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatMain_Activity extends ChatBaseActivity implements OnClickListener,
		OnItemClickListener {
	
	/**
	 * Static, so the path that takePhoto sets before it launches the camera can still be read in
	 * onActivityResult case 0 even if this activity instance has been recreated in the same
	 * process; the gallery branch overwrites it too.
	 */
	public static String imagePath = null;
	
	private Button sendButton = null;
	private Button pttSendButton = null;
	private Button backButton = null;
	private EditText inputText = null;
	private TextView userNameView;
	TextView signatureView;
	private ListView messageList;
	ChatListAdapter chatAdapter = null;
	/**
	 * True while the function-menu grid is open; setEmoPanel receives it so each tap on the pop-up
	 * icon flips the menu.
	 */
	private boolean emoShown = false;
	/**
	 * True while the emoji grid is open; toggleFacePanelAndRefresh and onKeyDown read and reset
	 * it.
	 */
	boolean facePanelOpen = false;
	/**
	 * Set true by toggleRightPanel when it makes panelView visible and false when it hides it;
	 * btnmainright passes it back in, so each tap flips the panel.
	 */
	private boolean rightPanelHidden = false;
	/**
	 * True while the push-to-talk button replaces the text field and send button; onClick passes
	 * it to setPttMode to toggle.
	 */
	private boolean pttMode = false;
	private View panelView = null;
	private ImageView popUpButton = null;
	private ImageView pttToggleButton = null;
	/**
	 * Filled by showFaceGrid with 81 text tokens. onItemClick inserts the token at the tapped
	 * position under an image span, so the text behind an emoji is always its token.
	 */
	private String[] emoNames = new String[81];
	/**
	 * The same R.id.gridViewemo view is reused for both the function menu and the emoji panel.
	 * hideEmoGrid sets this to null, and onKeyDown treats null as "nothing to close".
	 */
	GridView emoGrid = null;
	Dialog dialog = null;

	private Dialog cancelDialog = null;
	ImageView recordingLight1, recordingLight2, recordingLight3;
	TextView recordTimeView, recordHintView;
	RelativeLayout voiceRecordLayout;
	Animation recordAnimation, stopAnimation, shakeAnimation;
	// 是否播放音频
	boolean isPlaying;
	MediaPlayer mediaPlayer;
	int playState;
	/**
	 * Each handler and listener below is constructed with this activity so that it can reach the
	 * package-visible fields.
	 */
	Handler uiHandler = new UiHandler(this);
	Handler sendHandler = new MessageUpdateHandler(this);
	private Handler timerHandler = new VoiceAnimationHandler(this);
	Handler messageHandler = new RecordTimerHandler(this);
	private AbsListView.OnScrollListener scrollListener = new ChatListScrollListener(this);
	boolean flinging = false;
	/**
	 * Read by loadVisibleImages as the window of list positions whose queued thumbnail loads are
	 * still worth running.
	 */
	int firstVisibleItem, lastVisibleItem;
	String presenceStatus = null;
	int recordState = 0;
	/**
	 * The re* methods store the tapped message here before they show their confirmation dialog; a
	 * later tap overwrites it.
	 */
	IMMessage selectedMessage = null;
	float recordSeconds;
	double lastDistance;
	Bitmap defaultPicBitmap;
	Bitmap defaultHeadBitmap;
	/**
	 * Reset to 0 before each new text send in onClick.
	 */
	private int retryCount = 0;
	/**
	 * Computed in onCreate from 65dp and truncated to an int, e.g. 130 px at density 2.0.
	 */
	private int bottomMargin;
	/**
	 * Computed in onCreate from 4.5dp and truncated, e.g. 4.5 × 1.5 = 6.75 becomes 6 px.
	 */
	private int smallMargin;
	String pendingText;
	private RelativeLayout chatBackgroundLayout = null;
	private ImageButton rightButton = null;
	private static boolean chatDisabled = false;
	/**
	 * Stopped and released in onCancelledByPeer, but only inside the branch where cancelDialog
	 * exists.
	 */
	private MediaPlayer alertPlayer = null;
	AudioRecorder audioRecorder = null;
	
	/*************************************
	 * UI组件事件
	 **************************************/
	private void toggleRightPanel(boolean hide) {
		// A true argument hides the panel and clears rightPanelHidden; a false argument shows it
		// and sets the flag.
		if (hide) {
			panelView.setVisibility(View.GONE);
			rightPanelHidden = false;
		} else {
			panelView.setVisibility(View.VISIBLE);
			rightPanelHidden = true;
		}
	}

	// 设置PTT和TEXT模式
	private void setPttMode(boolean disable) {
		// Receives the current pttMode. True switches back to text entry. False switches to
		// push-to-talk: the keyboard is hidden because the text field disappears, and an open
		// function menu is closed so only one bottom panel is in use.
		if (disable) {
			sendButton.setVisibility(View.VISIBLE);
			inputText.setVisibility(View.VISIBLE);
			pttSendButton.setVisibility(View.GONE);
			System.out.println("ggg1");
			pttToggleButton.setImageResource(R.drawable.chat_bottom_ptt);
			pttMode = false;
		} else {
			sendButton.setVisibility(View.GONE);
			inputText.setVisibility(View.GONE);
			pttSendButton.setVisibility(View.VISIBLE);
			System.out.println("ggg2");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()){
				imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
			}
			if (emoShown) {
				System.out.println("ggg3");
				hideEmoGrid();
				popUpButton.setImageResource(R.drawable.chat_bottom_unfold);
				emoShown = false;
			}
			pttToggleButton.setImageResource(R.drawable.chat_bottom_txt);
			pttMode = true;
		}
	}

	/**
	 * Receives the current emoShown, so true closes the grid and false opens the function menu.
	 */
	private void setEmoPanel(boolean disable) {
		if (disable) {
			hideEmoGrid();
			if (pttMode) {
				sendButton.setVisibility(View.GONE);
				inputText.setVisibility(View.GONE);
				pttSendButton.setVisibility(View.VISIBLE);
				pttMode = false;
				pttToggleButton.setImageResource(R.drawable.chat_bottom_txt);
			}
			popUpButton.setImageResource(R.drawable.chat_bottom_unfold);
			emoShown = false;
		} else {
			// Opening the menu while in push-to-talk forces text mode back, because the menu sits
			// under the text field.
			showEmoGrid();
			popUpButton.setImageResource(R.drawable.chat_bottom_fold);
			if (pttMode) {
				sendButton.setVisibility(View.VISIBLE);
				inputText.setVisibility(View.VISIBLE);
				pttSendButton.setVisibility(View.GONE);
				pttMode = false;
				pttToggleButton.setImageResource(R.drawable.chat_bottom_ptt);
			}
			emoShown = true;

		}
	}

	

	private void setFacePanel(boolean disable) {
		if (disable) {
			hideEmoGrid();
			facePanelOpen = false;
		} else {
			// The keyboard is hidden first so that it does not cover the emoji grid.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive())
				imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
			showFaceGrid();
			facePanelOpen = true;
		}
	}

	
	/*******************************************
	 * 加载线程
	 ********************************************/
	private void loadMessages() {
		// Starts a background thread, so messages load at the same time as updateRecentContact
		// binds the views.
		new LoadPersonThread(this).start();
	}

	private void startSyncThread() {
		new Thread(new SyncThread(this)).start();
	}
 
	final void scheduleRecordLights() {
		// Posts what 0, 1 and 2 to timerHandler at 0, 1000 and 2000 ms, one step per second.
		this.timerHandler.sendEmptyMessageDelayed(0, 0L);
		this.timerHandler.sendEmptyMessageDelayed(1, 1000L);
		this.timerHandler.sendEmptyMessageDelayed(2, 2000L);

	}

	final void hideRecordLights() {
		// Posts what 3 immediately. Steps already queued by scheduleRecordLights are not removed,
		// so ones still pending are delivered after it.
		this.timerHandler.sendEmptyMessage(3);
	}

	
	/******************************************
	 * 功能菜单panel
	 *******************************************/
	private void showEmoGrid() {
		// The soft keyboard is hidden before the menu grid takes the bottom area.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		emoGrid = null;
		emoGrid = (GridView) findViewById(R.id.gridViewemo);
		emoGrid.setVisibility(View.VISIBLE);
		emoGrid.setNumColumns(4);
		// Spacing is derived from the grid's layout height: with h = 400 the top and bottom
		// padding are 400/8 − 5 = 45 px and the row spacing is 400/11 = 36 px.
		int h = emoGrid.getLayoutParams().height;
		emoGrid.setPadding(8, h / 8 - 5, 8, h / 8 - 5);
		emoGrid.setVerticalSpacing(h / 11);
		emoGrid.setSelector(R.drawable.trans);
		// Each cell is a quarter of the display width after 18 px is taken off, e.g. (720 − 18)/4
		// = 175 px.
		emoGrid.setAdapter(new FunctionMenuAdapter(this,
				AppConfig.chatToolNames, AppConfig.chatToolIcons,
				(getWindow().getWindowManager().getDefaultDisplay().getWidth() - 18) / 4,
				h));
		emoGrid.setOnItemClickListener(new ChatMenuItemListener(this));
	}

	/******************************************
	 * 表情panel
	 *******************************************/
	private void showFaceGrid() {
		emoGrid = null;

		emoGrid = (GridView) findViewById(R.id.gridViewemo);
		emoGrid.setVisibility(View.VISIBLE);
		emoGrid.setNumColumns(6);
		emoGrid.setPadding(0, 0, 0, 0);
		emoGrid.setVerticalSpacing(0);
		emoGrid.setSelector(R.drawable.chat_emo_item_selector);
		List<Integer> emoFaces = new ArrayList<Integer>();
		// Index i gets token number i + 1, so position 0 is innerface_1 and its image field is
		// imageface_1.
		for (int i = 0; i < 81; i++) {
			emoNames[i] = "img:{innerface_" + (i + 1) + "}";
		}
		// The drawable ids are looked up by reflection on DrawableIds fields imageface_1 to
		// imageface_81. If any field is missing, the exception skips setAdapter and the grid keeps
		// whatever adapter and listener it had before.
		try {
			for (int i = 1; i <= 81; i++) {
				int id0 = DrawableIds.class.getField("imageface_" + i).getInt(
						null);
				emoFaces.add(id0);
			}

			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < emoFaces.size(); i++) {
				Map<String, Object> listItem = new HashMap<String, Object>();
				listItem.put("ivFace", emoFaces.get(i));
				listItems.add(listItem);
			}
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
					R.layout.face_item, new String[] { "ivFace" },
					new int[] { R.id.ivFace });
			emoGrid.setAdapter(simpleAdapter);
			// This activity is the item listener only for the emoji grid; the function menu uses
			// ChatMenuItemListener.
			emoGrid.setOnItemClickListener(this);
		} catch (Exception e) {
			Log.e("exception_facelist_oncreate", e.getMessage());
		}
	}

	/**
	 * Also resets the function-menu icon and emoShown, even when it is the emoji panel being
	 * closed.
	 */
	final void hideEmoGrid() {
		emoGrid.setVisibility(View.GONE);
		emoGrid = null;
		popUpButton.setImageResource(R.drawable.chat_bottom_unfold);
		emoShown = false;
	}

	
	final void loadVisibleImages() {
		
		// Walks the queued thumbnail requests from newest to oldest and stops at the first one
		// outside the window. With firstVisibleItem = 10 and lastVisibleItem = 15, positions 9 to
		// 15 run. The list is then cleared whole, so entries after the break are dropped rather
		// than kept.
		for (int i = recentMessages.size()-1; i >=0; i--) {
			Message msg = (Message) recentMessages.get(i);
			if (msg.arg1 < firstVisibleItem - 1 || msg.arg1 >= lastVisibleItem + 1) {
				break;
			}
			Log.e("==========", "滑动结束，手动加载当前位置图片："+msg.arg1);
			// The placeholder bitmap is cached under the path first, so the row has an image until
			// LoadThumbnailTask finishes; + "" turns a null path into the key "null".
			bitmapCache.put(msg.getData().getString("path") + "", defaultPicBitmap);
			backgroundExecutor.execute(new LoadThumbnailTask(this,msg));
		}
		recentMessages.clear();
	}
	@Override 
	protected void onCancelledByPeer(){
		System.out.println("对方取消执行的！");
		
		if(cancelDialog != null){
			cancelDialog.dismiss();
			cancelDialog = null;
			if(alertPlayer != null){
				alertPlayer.stop();
				alertPlayer.release();
				alertPlayer = null;
			}
		}
	}

	@Override
	protected void onMessageReceived(IMMessage msg) {
	}
	@Override
	protected void onPresenceChanged(String jid, String status) {
		// Only presence for the current chat partner is shown: status "busy" becomes "(busy)" and
		// null clears the label.
		if (jid.equals(chatJid)) {
			if (status != null) {
				signatureView.setText("(" + status + ")");
			} else {
				signatureView.setText("");
			}
		}
	}

	@Override
	protected void onMessagesChanged(List messages) {
		chatAdapter.setMessages(messages, selfPerson.getGender(), chatPerson.getGender());
	}

	@Override
	protected void onMessagesUpdated(List messages) {
		// The partner is reloaded from LocalDataDao before the update so that the adapter gets the
		// stored gender, unlike onMessagesChanged, which reuses chatPerson.
		chatPerson = LocalDataDao.getPerson(context, chatJid);
		chatAdapter.updateMessages(messages, selfPerson.getGender(), chatPerson.getGender());
	}

	/**
	 * 点击右面按钮
	 */
	public void btnmainright(View v) {
		toggleRightPanel(rightPanelHidden);
	}

	

	/**
	 * 初始化聊天界面
	 */
	public void updateRecentContact() {
		// Binds the chat views and builds a fresh adapter. onNewIntent calls it again, which
		// replaces the adapter and the default bitmaps each time.
		chatBackgroundLayout = (RelativeLayout) findViewById(R.id.rl_bg);
		// 聊天背景索引
		int index = ((MainApplication) getApplicationContext()).getSession().getInt(
				"chat_background", 0);
		// The background index comes from the session key "chat_background" and defaults to 0, the
		// first entry of AppConfig.chatBackgrounds.
		chatBackgroundLayout.setBackgroundResource(AppConfig.chatBackgrounds[index]);
		messageList = (ListView) findViewById(R.id.listview);
		 
		popUpButton = (ImageView) findViewById(R.id.ivPopUp);
		popUpButton.setOnClickListener(this);

	 	pttToggleButton = (ImageView) findViewById(R.id.ivptt);
	 	pttToggleButton.setOnClickListener(this);

		
		this.chatAdapter = new ChatListAdapter(this,this, 
				this.getMessages(), this.messageList,this.ownName,this.ownJid,this.active,this.online,messageList, selfPerson.getGender(), chatPerson.getGender());
		 
		// The text size is taken from AppConfig.fontSizes at the index stored in the preferences.
		this.chatAdapter.setTextSize(AppConfig.fontSizes[preferences
				.getTextSizeModel()]);
		this.messageList.setAdapter(chatAdapter);
		this.messageList.setOnScrollListener(this.scrollListener);
		this.chatAdapter.setMessages(getMessages(), selfPerson.getGender(), chatPerson.getGender());
		userNameView = (TextView) findViewById(R.id.UserName);
		userNameView.setText(this.chatName);
		signatureView = (TextView) findViewById(R.id.UserName1);
	    inputText = (EditText)findViewById(R.id.formclient_text);
	    inputText.setOnClickListener(new InputClickListener(this));
	    inputText.setOnTouchListener(new InputTouchListener(this));
	   
		sendButton = (Button) findViewById(R.id.formclient_btsend);
		sendButton.setOnClickListener(this);
		
		pttSendButton = (Button) findViewById(R.id.send_ppt);
		setupPttTouch();
	    backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		rightButton=(ImageButton)findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);
		// Bound here so that onKeyDown finds a non-null grid before either panel has been opened.
		this.emoGrid = (GridView) findViewById(R.id.gridViewemo);
		
		// Decoded sampled to about 200×200 and 100×100; the picture placeholder is what
		// loadVisibleImages puts into bitmapCache, and both are recycled in onDestroy.
		defaultPicBitmap = BitmapUtil.decodeSampledResource(getResources(),
				200, 200, R.drawable.defaultpic);

		defaultHeadBitmap = BitmapUtil.decodeSampledResource(getResources(),
				100, 100, R.drawable.default_headr);
		
		 
	}

	/**
	 * 文字消息的复制菜单
	 */
	public void clipboardManagerPut(View v) {
		// Shows a one-item list dialog whose listener receives the tapped view.
		final String[] str = { "复制" };
		DialogFactory.createListDialog(context, "文字消息", str,
				new ClipboardMenuListener(this,v)).show();
	}

	
	public void initRecordViews(){
		voiceRecordLayout = (RelativeLayout) findViewById(R.id.voice_record_layout);
		recordingLight1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
		recordingLight2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
		recordingLight3 = (ImageView) findViewById(R.id.voice_recordinglight_3);
		recordTimeView = (TextView) findViewById(R.id.voice_record_time);
		recordHintView = (TextView) findViewById(R.id.text1);
	}
 
	public void downloadFile(View v){
		IMMessage msg = (IMMessage) v.getTag();
		// In state -1 the message is moved to state 1, stored and broadcast as "ocs.updatemessage"
		// before the download starts under a random UUID name. Because the state is now 1, the
		// state-0 check below does not also run on the same tap.
		if (msg.getState() == -1) {
			msg.setState(1);
			LocalDataDao.updateMsgState(context, msg);
			Intent update = new Intent("ocs.updatemessage");
			update.putExtra("ocsmessage.key", msg);
			this.sendBroadcast(update);
			String filePath = UUID.randomUUID() + "";
			new FileReceiveTask(this,filePath, msg, msg.getFileUrl(), msg.getFileName()).start();
		}
		if (msg.getState() == 0) {
			Intent it = new Intent();
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setAction(android.content.Intent.ACTION_VIEW);
			// The local path is the text before the first newline of the content; its MIME type
			// picks the viewer app, and a missing app is reported with a toast.
			File file = new File(msg.getContent().split("\n")[0]);
			String type = MimeUtil.getMimeType(file);
			it.setDataAndType(Uri.fromFile(file), type);
			try {
				this.startActivity(it);
			} catch (Exception e) {
				Toast.makeText(context, "很抱歉，没有打开该文件的程序~",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * PTT
	 */
	public void setupPttTouch() {
	 
		pttSendButton.setOnTouchListener(new VoiceRecordTouchListener(this));
	}


	public void toggleFacePanelAndRefresh(){
		// Receives facePanelOpen, so each call flips the emoji grid.
		setFacePanel(facePanelOpen);
		refreshMessages();
	}

	public void openImagePicker(){
		// Started without a result code; the chosen photos are instead read from ShowAllPhoto's
		// static fields in onResume.
		Intent intent1 = new Intent(ChatMain_Activity.this,
				ImageFile.class);
		ChatMain_Activity.this.startActivity(intent1);
	}
	
	public void takePhoto(){
		 Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
     	 // The file is named from the storage directory and a timestamp and is created empty
     	 // before the camera writes into it. A creation failure is ignored, and the camera still
     	 // receives the Uri. Request code 0 is handled in onActivityResult.
     	 imagePath=StoragePaths.getDirectory()+ "camera_" + DateUtil.getCurrentTimestamp() + ".jpg";
	      File file=new File(imagePath); 
	      if(!file.exists())
	       {	
	       try {		
	    	   	  file.createNewFile();		
	       } catch (IOException e) {
	       }
	       } 
	       intent2.putExtra(
	         android.provider.MediaStore.EXTRA_OUTPUT,
	         Uri.fromFile(file));
	       startActivityForResult(intent2, 0);
	}
	
	/**
	 * 聊天记录
	 */
	public void historyChat(View f) {
		Intent it = new Intent(context, HistoryChatRecordView.class);
		// Only the part before '@' is passed as the account, e.g. "user@host" becomes "user".
		it.putExtra("account", chatJid.split("@")[0]);
		it.putExtra("name", chatName);
		it.putExtra("myname", ownName);
		startActivity(it);
	}

	public void onReserved() {
	}

	/*******************************************
	 * 发送消息
	 ********************************************/
	public void sendTextMessage() {
		// The final else belongs to the outer network check, so the "connection lost" toast
		// appears only when there is no network; self-chat is refused before any thread starts.
		if (HttpUtil.isNetworkAvailable(context))
			if (chatJid.equals(ownJid)) {
				Toast.makeText(context, "自己聊自己没意思，暂不开放！", Toast.LENGTH_SHORT).show();
			} else {
				new ChatSendThread(this).start();
			}
		else {
			Toast.makeText(this, "连接断开，发送不出去的！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 快速回复
	 */
	public void showQuickReplyDialog() {
		// Builds a dialog listing the stored quick replies, and ForwardItemListener receives the
		// dialog and the list to act on a tap.
		List<FastReplyEntity> fastreplys = new ConfigDao(context)
				.getFastReplies();
		final Dialog dlg = new Dialog(context, R.style.dialog);
		dlg.setContentView(R.layout.dialog_set_id3_list);
		dlg.setCanceledOnTouchOutside(true);
		RelativeLayout layout = (RelativeLayout) dlg
				.findViewById(R.id.dialog_com);
		RelativeLayout la = (RelativeLayout) dlg.findViewById(R.id.pop_title);
		TextView titleView = (TextView) dlg.findViewById(R.id.titleText);
		titleView.setText("快速回复");
		ListView itemListView = (ListView) dlg.findViewById(R.id.itemListView);
		List<HashMap<String, String>> mStringList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < fastreplys.size(); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("wisha", ((FastReplyEntity) fastreplys.get(i))
					.getFastReplyContent());
			mStringList.add(item);
		}
		SimpleAdapter mArrayAdapter = new SimpleAdapter(this,
				mStringList, R.layout.dialog_set_id3_item,
				new String[] { "wisha" }, new int[] { R.id.dialog_item });
		itemListView.setAdapter(mArrayAdapter);

		// Dialog width is 88% of the screen, e.g. 1080 × 0.88 = 950 px. Height is the title height
		// plus the list height plus 6. With 8 or more replies the list height comes from
		// setListViewHeightByEight, otherwise from setListViewHeightByAll.
		if (fastreplys.size() >= 8) {
			layout.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (ScreenUtil.getScreenWidth(context) * 0.88),
					la.getLayoutParams().height
							+ ListViewUtil.setListViewHeightByEight(itemListView) + 6));
		} else {
			layout.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (ScreenUtil.getScreenWidth(context) * 0.88),
					la.getLayoutParams().height
							+ ListViewUtil.setListViewHeightByAll(itemListView) + 6));
		}

		itemListView
				.setOnItemClickListener(new ForwardItemListener(this,dlg,fastreplys));
		dlg.show();
	}

	public void pickFile() {
		Intent intent = new Intent(this, FormFiles_Activity.class);
		// Request code 2. onActivityResult accepts only result code 2 with data.
		startActivityForResult(intent, 2);
	}

	
	protected void refreshMessages(){
		new ShortDelayedHandlerThread(this).start();
	}

	
	/**
	 * 我的个人信息
	 */
	public void myInfo(View mymember) {
		Intent it = new Intent(this, PersonalInfoActivity.class);
		startActivity(it);
	}

	/**
	 * 播放对方的语音
	 */
	public void playsoundLeft(View view) {
		// The tapped view must be a RelativeLayout whose child 0 is the speaker icon and child 2
		// the unread dot, and whose content description holds the audio file path.
		RelativeLayout parent = (RelativeLayout) view;
		IMMessage msg = (IMMessage) view.getTag();
		ImageView audioLeft = (ImageView) parent.getChildAt(0);
		audioLeft.setImageResource(R.anim.playsoundleft);
		((AnimationDrawable)audioLeft.getDrawable()).start();
		// 有未读红点
		if (msg.getState() == 3) {
			ImageView unread = (ImageView) parent.getChildAt(2);
			unread.setVisibility(View.GONE);
			msg.setState(0);
			LocalDataDao.updateMsgState(context, msg);
		}
		// isPlaying makes a second tap stop playback instead of starting a second player. A new
		// MediaPlayer is created on every start, and the one before it is released.
		if(!isPlaying ){
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer=new MediaPlayer();
	    	mediaPlayer.setAudioStreamType(preferences
					.getVoiceModel());
			try {
				mediaPlayer.setDataSource(parent.getContentDescription()+"");
				mediaPlayer.prepare();
				mediaPlayer.start();
				isPlaying=true;
				mediaPlayer.setOnCompletionListener(new OtherCompletionListener(this,audioLeft));
			} catch (Exception e) {
				isPlaying=false;
				mediaPlayer.stop();
				audioLeft.setImageResource(R.drawable.record_other_normal);
			}
		}else if(mediaPlayer!=null){
			if (mediaPlayer.isPlaying()) {
				isPlaying=false;
				mediaPlayer.stop();
				audioLeft.setImageResource(R.drawable.record_other_normal);
			} else {
				isPlaying=false;
			}
		}

	}

	
	
	
	/**
	 * Same tap-to-toggle playback as playsoundLeft, for the user's own bubbles, with no unread
	 * dot. It also records playState: 1 when a tap stopped running audio and 0 otherwise.
	 */
	public void playsoundRight(View view) {
		RelativeLayout parent = (RelativeLayout) view;
		ImageView audioRight = (ImageView) parent.getChildAt(0);
		audioRight.setImageResource(R.anim.playsoundright);
		((AnimationDrawable)audioRight.getDrawable()).start();
		if(!isPlaying ){
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer=new MediaPlayer();
	    	mediaPlayer.setAudioStreamType(preferences
					.getVoiceModel());
			try {
				mediaPlayer.setDataSource(parent.getContentDescription()+"");
				mediaPlayer.prepare();
				mediaPlayer.start();
				isPlaying=true;
				mediaPlayer.setOnCompletionListener(new RecordMeCompletionListener(this,audioRight));
			} catch (Exception e) {
				isPlaying=false;
				mediaPlayer.stop();
				playState = 0;
				audioRight.setImageResource(R.drawable.record_me_normal);
			}
		}else if(mediaPlayer!=null){
			if (mediaPlayer.isPlaying()) {
				isPlaying=false;
				mediaPlayer.stop();
				playState = 1;
				audioRight.setImageResource(R.drawable.record_me_normal);
			}
			else {
				isPlaying=false;
				playState = 0;
			}
		}
	}

	 
	

	/**
	 * 重新下载
	 * @param v
	 */
	public void reDownload(View v) {
		// Stores the tapped message and asks for confirmation. Each of the re* methods below
		// follows this pattern with its own callback class built on this activity, and a tag
		// without a message shows nothing.
		selectedMessage = (IMMessage) v.getTag();
		if(selectedMessage != null){
			dialog = DialogFactory.createTwoButtonDialog(context,
					new ForwardCallback(this),"确定", "取消","友情提示", "您确定要重新下载吗？");
			dialog.show();
		}
	}
	
	/**
	 * 重新发送文字
	 * @param v
	 */
	public void reSendmsg(View v){
		selectedMessage = (IMMessage) v.getTag();
		if(selectedMessage != null){
			dialog = DialogFactory.createTwoButtonDialog(context,
					new ForwardMessageCallback(this),"确定", "取消","友情提示", "您确定要重新发送吗？");
			dialog.show();
		}
	}
	
	/**
	 * 重新发送文件
	 * @param v
	 */
	public void reUploadFile(View v){
		selectedMessage = (IMMessage) v.getTag();
		if(selectedMessage != null){
			dialog = DialogFactory.createTwoButtonDialog(context,
					new SendVoiceCallback(this),"确定", "取消","友情提示", "您确定要重新发送文件吗？");
			dialog.show();
		}
	}
	
	/**
	 * 重新发送图片
	 * @param v
	 */
	public void reUploadPic(View v){
		selectedMessage = (IMMessage) v.getTag();
		if(selectedMessage != null){
			dialog = DialogFactory.createTwoButtonDialog(context,
					new SendMessageCallback(this),"确定", "取消","友情提示", "您确定要重新发送图片吗？");
			dialog.show();
		}
	}
	
	/**
	 * 重新发送PTT
	 * @param v
	 */
	public void reUploadPpt(View v){
		selectedMessage = (IMMessage) v.getTag();
		if(selectedMessage != null){
			dialog = DialogFactory.createTwoButtonDialog(context,
					new ResendMessageCallback(this),"确定", "取消","友情提示", "您确定要重新发送语音吗？");
			dialog.show();
		}
	}
	
	
	/**
	 * 打开已发送的文件
	 * @param v
	 */
	public void uploadFile(View v){
		// Opens the sent file only when the message is in state 0, using the text before the first
		// newline of the content as the path.
		IMMessage msg = (IMMessage) v.getTag();
		if (msg.getState() == 0) {
			Intent it = new Intent();
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setAction(android.content.Intent.ACTION_VIEW);
			File file = new File(msg.getContent().split("\n")[0]);
			String type = MimeUtil.getMimeType(file);
			it.setDataAndType(Uri.fromFile(file), type);
			try {
				startActivity(it);
			} catch (Exception e) {
				Toast.makeText(context, "很抱歉，没有打开该文件的程序~",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void pictureViewer(View v){
		ImageView img = (ImageView) v;
		Intent it = new Intent();
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setAction(android.content.Intent.ACTION_VIEW);
		// The image path is read from the view's content description.
		File file = new File(img.getContentDescription().toString());
		String type = MimeUtil.getMimeType(file);
		it.setDataAndType(Uri.fromFile(file), type);
		try {
			this.startActivity(it);
		} catch (Exception e) {
			Toast.makeText(context, "图片未找到",
					Toast.LENGTH_SHORT).show();
		}
	}
	 
	
	public void userInfo(View v) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.putExtra("to", chatJid);
		startActivity(intent);
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap ownIcon = null;
		switch (requestCode) {
 
		case 0:// 【拍照】
			if (resultCode == RESULT_OK) {
				// Without mounted external storage the flow stops with a toast before the editor
				// is opened.
				if (!(Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intentImageEdit = new Intent(this,PhotosEditActivity.class);
				intentImageEdit.putExtra("mImagePath_High", imagePath); // 传递高清图地址
				startActivityForResult(intentImageEdit, 3);
				overridePendingTransition(R.anim.roll_up, R.anim.roll);  
			}
			break;
		case 1:// 【相册】
		{
			if (data == null) {
				return;
			}
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (!(Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
						Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
						return;
					}
					Uri mImageCaptureUri = data.getData();
					String[] proj = {MediaStore.Images.Media.DATA};
					// The gallery Uri is resolved to a file path through the MediaStore DATA
					// column. A null cursor, an empty result or a null path each end in the same
					// "not found" toast.
					Cursor cursor = managedQuery(mImageCaptureUri, proj, null, null, null);
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.getCount() > 0 && cursor.moveToFirst()) {
							imagePath = cursor.getString(column_index);
							System.out.println("imagePath3:"+imagePath);
							if(imagePath == null){
								Toast.makeText(this, "图片未找到", Toast.LENGTH_SHORT).show();
								return;
							}
							Intent intent2=new Intent(this,PhotosEditActivity.class);
				            intent2.putExtra("mImagePath_High",imagePath);//传递高清图地址
				            startActivityForResult(intent2,3);  
				            overridePendingTransition(R.anim.roll_up,R.anim.roll);
						} else {
							Toast.makeText(this, "图片未找到", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "图片未找到", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(this, "获取错误", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 6:
			try {
				// The user's avatar is reloaded with 15 px rounded corners and cached under
				// ownJid. Any failure leaves the cache unchanged.
				ownIcon = BitmapUtil.roundCorners(
						ImageCache.loadHashedImage(ownJid), 15);
			} catch (Exception e) {
			}
			if (ownIcon != null){
				bitmapCache.put(ownJid, ownIcon);
			}
			break;
		case 2:
			if (resultCode == 2 && data != null) {
				String filePath = data.getStringExtra("filepath");
				if (filePath.length() > 0){
					System.out.println("发送文件的路径是："+filePath);
					if (chatJid.equals(ownJid)) {
						Toast.makeText(this, "不能给自己发文件！！", Toast.LENGTH_SHORT).show();
					} else {
						// The confirmation text shows the path and its MIME type, and the send
						// happens in SendFileCallback.
						dialog = DialogFactory
								.createTwoButtonDialog(this,
										new SendFileCallback(this,filePath),
										"确定", "取消", "友情提示","您确定要发送("+filePath+";"+MimeUtil.getMimeType(filePath)+")吗？");
						dialog.show();
					}
				}
			}
			break;
		case 7:
			if (resultCode == 7 && data != null) {
				// Latitude and longitude default to -1 when the extras are missing; the formatted
				// text is sent as kind 7.
				int lati = data.getIntExtra("lat", -1);
				int longi = data.getIntExtra("lon", -1);
				String addr = data.getStringExtra("addr");
				String content = TextHelper.formatLocation(lati, longi, addr);
				sendMessage(content, 7);
				refreshMessages();
			}
			break;
		case 3:
			if (resultCode == 3 && data != null) {
				String filePath = data.getStringExtra("sendPicPath");
				if (filePath.length() > 0){
					if (chatJid.equals(ownJid)) {
						Toast.makeText(this, "不能给自己发图片！！", Toast.LENGTH_SHORT).show();
					} else {
						sendMessage(filePath, 2);
					}
				}
				// The delayed thread starts even when nothing was sent because of an empty path or
				// a self-chat.
				new DelayedHandlerThread(this).start();
			}
			break;
		case 8:
			// This branch accepts result code 7, not 8, from the doodle editor.
			if (resultCode == 7 && data != null) {
				String filePath = data.getStringExtra("sendTuyaPicPath");
				if (filePath.length() > 0){
					if (chatJid.equals(ownJid)) {
						Toast.makeText(this, "不能给自己发图片！！", Toast.LENGTH_SHORT).show();
					} else {
						sendMessage(filePath, 2);
					}
				}
				new DelayedRefreshThread(this).start();
			}
			break;
	 
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		String content;
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.right_btn:
			Intent it = new Intent(context,
					ChatPersonalInfoActivity.class);
			it.putExtra("to", this.chatJid);
			startActivity(it);
			break;
		case R.id.ivPopUp:
			
			setEmoPanel(emoShown);
			refreshMessages();
			break;
		case R.id.formclient_btsend:
			content = inputText.getText().toString();
			// Whitespace-only input such as "   " is rejected as empty.
			if (content == null || "".equals(content) || content.trim().length() == 0) {
				Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			} else {
				//发送非语音
				if (chatJid.equals(ownJid)) {
					Toast.makeText(this, "自己聊自己没意思，暂不开放！",
							Toast.LENGTH_SHORT).show();
				} else {
					// The counter is cleared and the field emptied only after sendMessage is
					// called with kind 0, the kind used for text.
					retryCount = 0;
					sendMessage(content, 0);
					this.inputText.setText("");
					refreshMessages();
				}
			}
			break;
			
		case R.id.ivptt:
			
			
			setPttMode(pttMode);
			break;
		 
		 

		default:
			break;
		}
		

	}

	/*******************************************
	 * onCreate()
	 ********************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chat_recent);
		// The keyboard stays hidden on entry. The sync and load threads start before
		// updateRecentContact binds the views, so they run while the screen is being built.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		startSyncThread();
		loadMessages();
		updateRecentContact();
		initRecordViews();
 
		smallMargin = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, getResources()
						.getDisplayMetrics());
		bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				65f, getResources().getDisplayMetrics());
		 
	}

	@Override
	protected void onDestroy() {
		// Both placeholder bitmaps are recycled; the voice player is stopped if it is still
		// playing and then released.
		super.onDestroy();
		if (defaultPicBitmap != null) {
			defaultPicBitmap.recycle();
		}
		if (defaultHeadBitmap != null) {
			defaultHeadBitmap.recycle();
		}
		if (mediaPlayer != null)
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		if (mediaPlayer != null)
			mediaPlayer.release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// For positions 0–80, (position + 1) % 82 is simply position + 1, so the id matches
			// the token at the same position in emoNames.
			int id0 = Integer.parseInt(DrawableIds.class.getDeclaredField(
					"imageface_" + (position + 1) % (emoNames.length + 1))
					.get(null).toString());
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id0);
			// The face is scaled to 32×32 px and the span covers the whole token, so the token
			// shows as one picture at the cursor. Any failure leaves the text unchanged.
			bitmap = Bitmap.createScaledBitmap(bitmap, 32, 32, true);
			ImageSpan imageSpan = new ImageSpan(this, bitmap);
			SpannableString spannableString = new SpannableString(
					emoNames[position]);
			spannableString.setSpan(imageSpan, 0, emoNames[position].length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.inputText.getText().insert(inputText.getSelectionStart(),
					spannableString);
		} catch (Exception e) {
			inputText.append("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first press of Back: an open grid is closed and the text field is
		// enabled, otherwise the activity finishes. super.onKeyDown is not called, and false is
		// returned for every key.
		if (keyCode == 4) {
			if (event.getRepeatCount() == 0) {
				if (emoGrid != null) {
					if (emoGrid.getVisibility() == View.VISIBLE) {
						hideEmoGrid();
						inputText.setEnabled(true);
						facePanelOpen = false;
					} else
						finish();
				} else {
					finish();
				}
			}
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Repeats onCreate's setup without setContentView, so the existing views are rebound and a
		// new adapter replaces the old one.
		super.onNewIntent(intent);
		startSyncThread();
		loadMessages();
		updateRecentContact();
		initRecordViews();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
 
	@Override
	protected void onResume() {
		super.onResume();
		Bitmap ownIcon = null;
		try {
			// On each resume the user's avatar in the cache is refreshed and the partner record is
			// reloaded before the list is updated, so changes made on other screens appear here.
			ownIcon = BitmapUtil.roundCorners(
					ImageCache.loadHashedImage(ownJid), 15);
		} catch (Exception e) {
		}
		if (ownIcon != null)
			bitmapCache.put(ownJid, ownIcon);
		chatPerson = LocalDataDao.getPerson(context, chatJid);
		chatAdapter.updateMessages(getMessages(), selfPerson.getGender(), chatPerson.getGender());
		// When ShowAllPhoto.sendPending is set and ShowAllPhoto.selectedPaths is non-empty, each non-empty path is sent
		// as an image and both are reset. In a chat with oneself they are not reset, so the toast
		// shows again on every resume.
		if (ShowAllPhoto.sendPending && ShowAllPhoto.selectedPaths.size() > 0) {
			if (!chatJid.equals(ownJid)) {//不能给自己发图片
				for (String path : ShowAllPhoto.selectedPaths) {
					if(path.length()>0)
						sendMessage(path, 2);
				}
				ShowAllPhoto.sendPending = false;
				ShowAllPhoto.selectedPaths.clear();
			} else {
				Toast.makeText(this, "不能给自己发图片！！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	
}
