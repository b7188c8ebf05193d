/*
 * Hosts a four-page chat screen in a ViewPager: recent sessions, an alphabetically sorted contact
 * list with a floating letter overlay, groups, and an organization tree. onCreate sets the
 * inflater, then builds the pages in that order, each init method appending its root view to
 * pageViews, and wires four bottom tabs with indices 0 to 3. The static recentList, contactList
 * and groupList are loaded from LocalDataDao; onResume and the overridden ContacterActivity
 * callbacks re-read LocalDataDao and push the results into the adapters. The letter overlay is
 * added to the WindowManager while the contact tab is built and removed in onDestroy.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NOrgUnit;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.base.ContacterActivity;
import com.talvefen.simple.activity.storage.ConfigPreferences;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.contact.MyLetterListView;
import com.talvefen.simple.activity.contact.Pinyin;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.adapter.BlockAdapter;
import com.talvefen.simple.adapter.GroupAdapter;
import com.talvefen.simple.adapter.RecentChatAdapter;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.entity.User;

import net.yunxiaoyuan.pocket.teacher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainChat_Activity extends ContacterActivity {

	private static final String TAG = MainChat_Activity.class.getSimpleName();
	/**
	 * Static, so these lists outlive the activity instance and are shared by every instance; each
	 * init method overwrites its list when the page is built.
	 */
	public static List recentList = new ArrayList();
	public static List contactList = new ArrayList();
	public static List groupList = new ArrayList();
	
	NOrgUnit[] orgUnits;
	NPerson[] persons;
	int orgCount;

	/* 联系人变量 */
	private LinearLayout chatMainLayout;
	// 联系人adapter
	private ContactListAdapter contactAdapter;
	ListView contactListView;
	/* 字母索引变量 */
	/** 索引列表 */
	private MyLetterListView letterListView;
	TextView overlayText;
	HashMap letterMap;
	String[] sections;
	HideLetterHintRunnable hideRunnable;
	Handler letterHandler;
	/** 窗口管理器、关联弹出窗口 */
	private WindowManager windowManager;
	/**
	 * Counts messages seen by onMessage in this instance; nothing shown resets it, and onResume
	 * only shows the unread sign while it is non-zero.
	 */
	int newMessageCount;

	/* 底部tab变量 */
	// 标签布局
	private TextView tabChat4;
	private TextView tabChat2, tabChat3;
	/**
	 * Filled in onCreate with the four tab views in the same order as their TabClickListener
	 * indices.
	 */
	List tabViews = new ArrayList();
	// 当前选中的tab
	int currentTab = 0;

	private RelativeLayout tabChat1 = null;
	// 未读的信息标识
	ImageView newMessageSign = null;

	/* 滑动切换变量 */
	// 左右滑动视图的容器
	ViewPager viewPager;
	/**
	 * The order views are appended fixes page positions: recent 0, contacts 1, groups 2,
	 * organization tree 3.
	 */
	ArrayList pageViews = new ArrayList();

	// 最近聊天list
	private ListView workgroupListView = null;
	private ListView recentListView = null;

	RecentChatAdapter recentAdapter = null;

	private GridView gridView = null;

	// 控制块list
	private BlockAdapter adapter = null;
	private LayoutInflater inflater = null;
	// 节点父视图
	private View chatMainView = null;
	private Dialog dialog = null;
	Dialog popupDialog = null;
	// 遮罩层进度条
	Dialog loadingDialog = null;
	// 联系人用的变量
	ListView expandListView = null;
	com.talvefen.simple.activity.org.OrgAdapter orgAdapter = null;
	/**
	 * A new random id for each activity instance, fixed for its lifetime.
	 */
	String sessionId = UUID.randomUUID() + "";
	/* 群组变量 */
	// 群组显示
	private GroupAdapter groupAdapter = null;
	/* 搜索变量 */
	private EditText searchEdit = null;
	private Dialog tipDialog = null;
	/* 组织全用变量 */
	// 下拉刷新组件
	RefreshableView refreshableView = null;

	// 索引字母
	/* 字母索引排序 */
	private String[] indexLetters = { "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	private boolean initialized = false;
	// 临时联系人
	private List pendingUsers = new ArrayList();

	// 联系人更新handler
	Handler contactUpdateHandler = new ContactUpdateHandler(this);

	// 用户点击监听器
	private View.OnClickListener userClickListener = new UserClickListener(
			this);
	// 都是条目的点击事件

	View.OnClickListener chatItemClickListener = new ChatItemClickListener(
			this);

	User currentUser = null;
	// 电话号码
	String currentMobile = "";
	// 当前选择个人
	NPerson currentPerson = null;

	// 单用户长按
	private View.OnLongClickListener userLongClickListener = new UserLongClickListener(
			this);
	com.talvefen.simple.activity.org.ContactNode selectedNode = null;
	// 分组&个人总的长按
	View.OnLongClickListener contactLongClickListener = new ContactLongClickListener(
			this);

	// 组织结构条目点击
	private AdapterView.OnItemClickListener contactItemClickListener = new ContactListItemClickListener(
			this);

	/**
	 * A second ContactUpdateHandler instance, separate from contactUpdateHandler, both bound to
	 * this activity.
	 */
	Handler uiHandler = new ContactUpdateHandler(this);

	// 组织结构人员保存与刷新handler
	Handler contactHandler = new MainMessageHandler(this);

	// 联系人字母排序
	public static List sortUsers(List ListUser) {
		// Start time for the duration logged at the end.
		long oldTime = System.currentTimeMillis();
		// 昵称首字母用TreeSet装起来，达到去重的目的也可以排序
		@SuppressWarnings({ "unchecked", "rawtypes" })
		TreeSet<String> tree = new TreeSet();
		// The TreeSet keeps one sorted copy of each first initial; with two users whose initials
		// both begin with "z" only one "z" is stored.
		for (User nickName : (List<User>) ListUser) {
			String nickNamePingyin = Pinyin.toInitials(nickName.getName());
			// A name whose initials string is empty makes substring(0, 1) throw, so every user
			// needs a name that yields at least one initial.
			tree.add(nickNamePingyin.substring(0, 1));
		}
		// 数组长度为首字母个数与用户数之和
		String[] countNickName = new String[ListUser.size() + tree.size()];
		// Next free slot while the initials fill the front of the array; after the loop it equals
		// tree.size().
		int char_len = 0;
		// char类型的元素添加到countNickName里面
		for (String char_value : tree) {
			countNickName[char_len] = char_value;
			char_len++;
		}

		// 昵称的拼音，添加到countNickName中
		String[] PY = new String[ListUser.size()];

		// Stores each user's full pinyin as its remark, which the matching loop below compares
		// against, and collects the same pinyin for sorting.
		for (int i = 0; i < ListUser.size(); i++) {
			// 给对象的PY属性赋值
			((User) ListUser.get(i)).setRemark(Pinyin
					.toPinyin(((User) ListUser.get(i)).getName().toString()));
			PY[i] = Pinyin.toPinyin(((User) ListUser.get(i)).getName().toString());

		}
		// 把计算出来的PY添加到指定的countNickName数组中
		System.arraycopy(PY, 0, countNickName, tree.size(),
				countNickName.length - tree.size());

		// 按照昵称的拼音，进行排序
		Arrays.sort(countNickName, String.CASE_INSENSITIVE_ORDER);

		// 创建要返回的List对象
		List<User> safeusertItems = new ArrayList<User>();

		// Each distinct string is turned back into users once, at its first place: a repeated
		// pinyin would add its users again. The first letters were merged in only to sort and
		// match no user, unless a pinyin is that one letter. Each matching pinyin adds a fresh
		// User copy, so the caller's list keeps its order. Only its pinyin field is changed, at 193.
		for (int j = 0; j < countNickName.length; j++) {
			System.out.println("-----------------" + countNickName[j]);
			// indexOf scans from the start, so only the first occurrence of a string passes; each
			// pass scans the whole array, making this loop quadratic in the array length.
			if (Arrays.asList(countNickName).indexOf(countNickName[j]) == j) {
				for (int k = 0; k < ListUser.size(); k++) {
					// Example: with pinyin "li" and "wang" and initials "l" and "w", the sorted
					// array is "l", "li", "w", "wang"; "l" and "w" match no remark, so the result
					// is the "li" user then the "wang" user.
					if (countNickName[j].equals(((User) ListUser.get(k)).getRemark()))
					{
						// Only name, remark, jid, head image and availability are carried into the
						// copy; any other User field is left at its default.
						User tempuser = new User(((User) ListUser.get(k)).getName(),
								((User) ListUser.get(k)).getRemark());
						tempuser.setJid(((User) ListUser.get(k)).getJid());
						tempuser.setImgHead(((User) ListUser.get(k)).getImgHead());
						tempuser.setAvailable(((User) ListUser.get(k)).isAvailable());
						safeusertItems.add(tempuser);

					}

				}
			}
		}

		long newTime = System.currentTimeMillis();
		// Integer division by 1000 logs whole seconds, so a sort taking under a second logs 0.
		Log.d(TAG, "排序的时间为：" + (newTime - oldTime) / 1000);
		return safeusertItems;
	}

	/**
	 * Returns the upper-cased first character when it is an ASCII letter and "#" otherwise: "bob"
	 * gives "B", a name starting with a Chinese character or digit gives "#", and null or blank
	 * gives "#". Leading spaces are trimmed first, so "  ann" gives "A".
	 */
	String toSectionLetter(String name) {
		String letter = "#";
		if (name == null) {
			letter = "#";
		} else if (name.trim().length() == 0) {
			letter = "#";
		} else {
			char firstChar = name.trim().substring(0, 1).charAt(0);
			// 正则表达式，判断首字母是字母还是汉字
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			Matcher matcher = pattern.matcher((new StringBuilder())
					.append(firstChar).toString());
			if (matcher.matches()) {
				letter = (new StringBuilder()).append(firstChar).toString();
				letter = letter.toUpperCase();
			} else {
				letter = "#";
			}
		}

		return letter;
	}

	/**
	 * 展示联系人列表
	 * 
	 * @param users
	 */
	void showContacts(List users) {

		// A ColorDrawable of 0 is fully transparent, hiding the default pressed highlight.
		contactListView.setSelector(new ColorDrawable(0));
		// A new adapter is built on every call rather than updating the old one, so the listeners
		// must be attached again each time.
		contactAdapter = new ContactListAdapter(this, this, users);

		contactAdapter.setItemListeners(userLongClickListener, userClickListener);
		contactListView.setAdapter(contactAdapter);

	}

	/**
	 * 用contactList重建常用联系人列表
	 */
	void refreshContactList() {
		// The letter map is replaced with an empty one before the list is rebuilt from the static
		// contactList.
		letterMap = new HashMap<String, Integer>();
		showContacts(sortUsers(contactList));
	}

	private void initNodeTab() {

		// Needs the inflater field, which onCreate assigns before any init method runs.
		chatMainView = inflater.inflate(R.layout.chat_main_list, null);
		refreshableView = (RefreshableView) chatMainView
				.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new NodeTreeRefresher(this), 0);
		expandListView = (ListView) chatMainView
				.findViewById(R.id.main_expand_list);
		chatMainLayout = (LinearLayout) chatMainView
				.findViewById(R.id.chat_main_ll);
		searchEdit = (EditText) chatMainView.findViewById(R.id.editText1);
		searchEdit.setOnClickListener(new OpenSearchPersonListener(this));
		expandListView.setSelector(new ColorDrawable(0));

		// Only the root users of NapiImp.nodeTreeList are given to the adapter, and
		// filterByLevel(0) then limits the display to level 0.
		orgAdapter = new com.talvefen.simple.activity.org.OrgAdapter(this.context,
				com.talvefen.simple.activity.actionsheet.ContactConverter
						.findRootUsers(NapiImp.nodeTreeList));

		orgAdapter.setLongClickListener(contactLongClickListener);
		orgAdapter.setClickListener(chatItemClickListener);
		orgAdapter.setExpandIndexes(R.drawable.narrow, R.drawable.narrow_select);
		orgAdapter.filterByLevel(0);
		expandListView.setAdapter(orgAdapter);
		expandListView.setOnItemClickListener(contactItemClickListener);
		pageViews.add(chatMainView);
	}

	private void initContactTab() {
		// Must load contactList before sortUsers below; the sort writes each user's pinyin into
		// its remark.
		contactList = LocalDataDao.getContacts(context);
		View chatContactsView = inflater.inflate(R.layout.activity_contact1, null);
		contactListView = (ListView) chatContactsView
				.findViewById(R.id.list_view);
		letterListView = (MyLetterListView) chatContactsView
				.findViewById(R.id.MyLetterListView01);

		letterListView.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
		letterMap = new HashMap<String, Integer>();

		showContacts(sortUsers(contactList));

		// The handler and hide runnable are created after the list is shown, and initOverlay adds
		// the overlay window that onDestroy later removes.
		letterHandler = new Handler();
		hideRunnable = new HideLetterHintRunnable(this);
		initOverlay();

		pageViews.add(chatContactsView);
	}

	private void initGroupTab() {
		// Replaces the static groupList with the stored groups before the adapter is built on it.
		groupList = LocalDataDao.getAllGroups(context);
		View chatGroupView = inflater.inflate(R.layout.workgroup_main_list,
				null);
		workgroupListView = (ListView) chatGroupView
				.findViewById(R.id.workgroup_list);
		Button btn = (Button) chatGroupView.findViewById(R.id.find);
		btn.setOnClickListener(new OpenCreateGroupListener(this));

		EditText groupSearchEdit = (EditText) chatGroupView
				.findViewById(R.id.editText1);
		groupSearchEdit.setOnClickListener(new OpenSearchMemberListener(this));

		groupAdapter = new GroupAdapter(this, groupList);
		// 为GroupAdapter创建传值
		groupAdapter.setListeners(null, new OpenGroupChatListener(this));
		workgroupListView.setAdapter(groupAdapter);
		pageViews.add(chatGroupView);
	}

	// 最近列表
	private void initRecentTab() {
		// Replaces the static recentList with stored sessions; later updates go through
		// recentAdapter.updateItems rather than this list.
		recentList = LocalDataDao.getRecents(context);
		View backdropActivityView = inflater.inflate(R.layout.chat_recent_list,
				null);
		recentListView = (ListView) backdropActivityView
				.findViewById(R.id.recentchat_list);

		recentAdapter = new RecentChatAdapter(this, recentList);
		recentAdapter.setItemListeners(new SessionLongClickListener(this), new SessionClickListener(this));
		recentListView.setAdapter(recentAdapter);

		pageViews.add(backdropActivityView);
	}

	/**
	 * 刷新组织结构树
	 */

	final void refreshOrgTree() {
		orgAdapter.refresh();
	}

	// 字母overlay相关设置
	private void initOverlay() {
		// This local inflater shadows the field of the same name.
		LayoutInflater inflater = LayoutInflater.from(this);
		overlayText = (TextView) inflater.inflate(R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// TYPE_APPLICATION ties the overlay to this activity's window; FLAG_NOT_FOCUSABLE and
		// FLAG_NOT_TOUCHABLE let touches and key input pass through to the list underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}

	// 加载用户信息
	int loadPerson(String jid, String name) {
		// Assumes getPerson returns a person for the jid, since getMobile is called on it
		// directly; a null mobile is stored as an empty string. The method always returns 1.
		currentPerson = LocalDataDao.getPerson(context, jid);
		currentMobile = currentPerson.getMobile() == null ? "" : currentPerson
				.getMobile();
		return 1;

	}

	/**
	 * Refreshes the organization tree right away on the UI thread, then starts a background
	 * ContactReloadThread.
	 */
	@Override
	protected void onContactsChanged() {
		refreshOrgTree();
		// 线程更新
		new ContactReloadThread(this).start();
	}

	@Override
	protected void onMessage(IMMessage message) {
		// After the increment the count is non-zero unless the int has wrapped around.
		newMessageCount++;
		// The sign is only made visible here and never hidden.
		if (newMessageCount != 0) {
			newMessageSign.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onGroupNotify(String message) {

		// Only this exact dissolution text triggers a reload of recents and groups; any other
		// notice is ignored, and a null message would throw.
		if (message.equals("群聊被解散")) {
			Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
			recentAdapter.updateItems(LocalDataDao.getRecents(context));
			groupAdapter.setItems(LocalDataDao.getAllGroups(context));
		}
	}

	@Override
	protected void onNewMessage(String types, HashMap message) {
		// The message type and contents are not read; any new message reloads both lists from
		// storage.
		recentAdapter.updateItems(LocalDataDao.getRecents(context));
		groupAdapter.setItems(LocalDataDao.getAllGroups(context));
	}

	@Override
	protected void onDataUpdated() {

	}

	public void btn_send_email(View view) {
		ImageView btnEmail = (ImageView) view;
		// The email address is read from the clicked view's content description; null or empty
		// shows a toast instead.
		String address = (String) btnEmail.getContentDescription();

		if (address == null
				|| address.length() <= 0) {
			Toast.makeText(this.context, "没号码是不能发邮件的！", Toast.LENGTH_SHORT)
					.show();

		} else {
			Uri uri2 = Uri.parse("mailto:" + address);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri2);
			// Empty CC, subject and body are passed so the mail app opens a blank message; the
			// chooser lets the user pick the app.
			it.putExtra(android.content.Intent.EXTRA_CC, new String[] {});
			it.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			it.putExtra(android.content.Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(it, "发送邮件..."));

		}
	}

	public void btn_send_phone(View view) {
		ImageView btnSMS = (ImageView) view;
		// 电话号码
		String tempMobile = (String) btnSMS.getContentDescription();
		// isGlobalPhoneNumber also rejects a missing or empty description, which then shows the
		// toast.
		if (android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(tempMobile) == false) {
			Toast.makeText(this.context, "没号码是不能打电话的！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// ACTION_CALL dials immediately without a confirmation screen, which Android allows
			// only with the CALL_PHONE permission.
			Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel://"
					+ tempMobile));
			startActivity(it);

		}
	}

	/**
	 * 调用系统短信发送界面发送短信
	 * 
	 * @param view
	 *            被点击的按钮
	 */
	public void btn_send_sms(View view) {
		ImageView btnSMS = (ImageView) view;
		// 电话号码
		String tempMobile = (String) btnSMS.getContentDescription();
		if (android.telephony.PhoneNumberUtils
				.isGlobalPhoneNumber(tempMobile) == false) {
			Toast.makeText(this.context, "没号码是不能发短信的！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// ACTION_SENDTO with an smsto: URI opens the messaging app addressed to the number,
			// without sending.
			Uri uri = Uri.parse("smsto:" + tempMobile);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(it);
		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		setContentView(R.layout.chat_tab);
		
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		System.out.println("MainChat_Activty-onCreate！");
		// 找到底部导航页布局，并设置切换监听器，设定左右滑动相关
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		
		viewPager.setOnPageChangeListener(new PagerChangeListener(this));

		// 底部导航tab按钮实例化，注册监听器
		tabChat1 = (RelativeLayout) findViewById(R.id.tab_chat1);
		tabChat2 = (TextView) findViewById(R.id.tab_chat2);
		tabChat3 = (TextView) findViewById(R.id.tab_chat3);
		tabChat4 = (TextView) findViewById(R.id.tab_chat4);
		// 显示有新消息的图标
		newMessageSign = (ImageView) findViewById(R.id.new_message_sign);

		tabChat1.setOnClickListener(new TabClickListener(this, 0));
		tabChat2.setOnClickListener(new TabClickListener(this, 1));
		tabChat3.setOnClickListener(new TabClickListener(this, 2));
		tabChat4.setOnClickListener(new TabClickListener(this, 3));
		

		// Must be set before the init methods below, which all inflate their pages with it.
		inflater = LayoutInflater.from(this);
		// 各个页面之间切换所用的步骤

		initRecentTab();
		initContactTab();
		initGroupTab();
		initNodeTab();

		tabViews.add(findViewById(R.id.tab_chat1));
		tabViews.add(findViewById(R.id.tab_chat2));
		tabViews.add(findViewById(R.id.tab_chat3));
		tabViews.add(findViewById(R.id.tab_chat4));

		MainPagerAdapter pagerAdapter = new MainPagerAdapter(this);

		viewPager.setAdapter(pagerAdapter);

		// Both branches show page 0; the only difference is that tabChat1 is marked selected
		// unless the "switch" extra equals "3".
		if (getIntent().getStringExtra("switch") == null
				|| !getIntent().getStringExtra("switch").equals("3")) {

			viewPager.setCurrentItem(0);
			// 设置聊天状态按钮为查看的状态
			tabChat1.setSelected(true);
		} else {
			viewPager.setCurrentItem(0);

		}

	}

	// 销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 记录日志
		System.out.println(TAG + "=========>onDestroy执行");
		Log.d(TAG, "onDestroy执行");

		// The overlay was added straight to the WindowManager, so it is not removed with the
		// layout and must be detached here.
		windowManager.removeView(overlayText);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// Activity恢复状态
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("MainChat_Activity================>onResume()");

		// Shows the unread sign only when the stored flag is 1 and messages have arrived; any
		// other flag value hides it.
		if (new ConfigPreferences(this).getInt("menssge_sign") == 1) {
			// 有新消息
			if (newMessageCount != 0) {
				newMessageSign.setVisibility(View.VISIBLE);
			}
		} else {
			newMessageSign.setVisibility(View.GONE);
		}

		if (((MainApplication) getApplicationContext()).getSession().getInt(
				"org_style") == 0) {
			this.chatMainLayout.setBackgroundResource(R.drawable.search_bg);
		} else {
			// 0xFFFFFF has a zero alpha byte, so this sets a fully transparent background rather
			// than white.
			this.chatMainLayout.setBackgroundColor(0xFFFFFF);
		}

		// 获取更新
		recentAdapter.updateItems(LocalDataDao.getRecents(this.context));
		// Groups and recents are re-read on every resume, and contacts are re-sorted below from a
		// fresh read, not from the static contactList.
		groupAdapter.setItems(LocalDataDao.getAllGroups(context));
		// 更新联系
		new ContactLoadThread(this).start();
		letterMap = new HashMap<String, Integer>();
		showContacts(sortUsers(LocalDataDao.getContacts(context)));
	}
}
