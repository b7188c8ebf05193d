package com.talvefen.simple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.TestSupport;
import com.talvefen.simple.activity.actionsheet.ContactConverter;
import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.workgroup.ChatGroupMainActivity;
import com.talvefen.simple.entity.User;
import com.talvefen.stub.StubServer;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import java.util.ArrayList;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 6-12 of the main screen (header presence, recent sessions, common contacts, groups, org
 * tree, search, user card), through Main_Activity and its MainChat_Activity tab, against the
 * stand-in server.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // the whole org tree fits on the screen
public class MainScreenTest {
	private StubServer server;
	private Main_Activity main;
	private MainChat_Activity chat;
	private String groupId;
	private ServiceController<IMCoreService> service;

	@Before
	public void setUp() throws Exception {
		// The server's real port is read back through server.port(), so tests never depend on a
		// fixed port.
		server = StubServer.start(0);
		TestSupport.useServer(server);
		// The group exists before login, so the group page loaded at login holds exactly this one
		// group, as groupRowOpensGroupChat expects.
		groupId = server.createGroup("lisi", "教研组", "zhangsan");
		main = (Main_Activity) TestSupport.loginAs("zhangsan", "123456");
		// "tabActivity02" is the tag the chat tab is registered under; if that tag changes, this
		// cast gets null.
		chat = (MainChat_Activity) main.getLocalActivityManager().getActivity("tabActivity02");
		// Robolectric's ShadowActivity answers getParent() from its own field, not from the
		// ActivityGroup that LocalActivityManager attached: give it the group, as Android does.
		shadowOf(chat).setParent(main);
	}

	@After
	public void tearDown() throws Exception {
		if (service != null) {
			service.destroy();
			// 2500 ms is one 2 s poll interval plus a margin, so the poll thread has ended before
			// the server stops below.
			Thread.sleep(2500); // the service's poll thread ends on its next round
		}
		server.stop();
	}

	/** Shows the org tree page (3) the way its tab does. */
	private void openOrgPage() {
		chat.findViewById(R.id.tab_chat4).performClick();
		// Lets the page switch finish before rows are looked up.
		TestSupport.run(300);
	}

	/** The shown row of the org tree whose node has this name or person display name. */
	private View orgRow(String name) {
		// Only rows that are laid out are searched, which is why the screen qualifier makes the
		// whole tree fit. A row scrolled off screen ends in the AssertionError below.
		ListView list = chat.expandListView;
		for (int i = 0; i < list.getChildCount(); i++) {
			ContactNode node = (ContactNode) list.getChildAt(i).getTag();
			// Unit rows match on the node name and person rows on the display name; a person node
			// matches either way.
			if (name.equals(node.getName())
					|| (node.getPerson() != null && name.equals(node.getPerson().getDisplayName()))) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not in the org tree");
	}

	/** Taps an org row the way the list does (groups load or toggle). */
	private void tapOrg(String name) {
		View row = orgRow(name);
		ListView list = chat.expandListView;
		// The adapter position, not the child index, is what the list's item listener expects.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, position);
		// Gives a unit time to load its children from the server or to toggle.
		TestSupport.run(1500);
	}

	private void startService() {
		// Only create(), with no start command, which is enough for the service to begin polling.
		service = Robolectric.buildService(IMCoreService.class).create();
		TestSupport.run(2000);
	}

	private static Intent nextStarted() {
		// Each call removes the intent it returns, so two checks in a row see different starts, or
		// null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void orgTreeFillsFromServerAndPersonOpensChat() {
		openOrgPage();
		// Order matters: a unit's children are only shown once its parent row has been expanded.
		tapOrg("实验学校");
		tapOrg("信息中心");
		View wangwu = orgRow("王五");
		// Person rows open the chat from their own click listener, not through the list's item
		// click.
		wangwu.performClick();
		Intent chatIntent = nextStarted();
		assertEquals(ChatMain_Activity.class.getName(), chatIntent.getComponent().getClassName());
		assertEquals(server.jid("wangwu"), chatIntent.getStringExtra("to"));
		assertEquals("王五", chatIntent.getStringExtra("name"));
	}

	@Test
	public void contactAddedFromOrgTreeAppearsSortedByPinyin() {
		openOrgPage();
		tapOrg("实验学校");
		tapOrg("教务处");
		// Each unit holding a row used below must be expanded first, or orgRow throws.
		tapOrg("信息中心");
		// the server's common contacts of zhangsan: 李四, 王五; 赵六 and 张三 are added after them
		for (String name : new String[] { "赵六", "张三" }) {
			orgRow(name).performLongClick();
			TestSupport.run(500);
			ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemListView);
			items.performItemClick(null, 2, 2); // 添加为常用联系人
			TestSupport.run(500);
		}
		ListView contacts = chat.contactListView;
		String names = "";
		for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
			names += ((User) contacts.getAdapter().getItem(i)).getName() + " ";
		}
		// Sorted by pinyin: li, wang, zhang, zhao. 张三 comes before 赵六 because "zhan" < "zhao" ('n'
		// < 'o').
		assertEquals("李四 王五 张三 赵六 ", names);
		// The Z section starts at index 2 (0-based), the row of 张三.
		assertEquals(Integer.valueOf(2), chat.letterMap.get("Z"));
		// the letter index jumps to the first Z row and shows the letter
		chat.findViewById(R.id.tab_chat2).performClick();
		TestSupport.run(300);
		View index = chat.findViewById(R.id.MyLetterListView01);
		// The index has 27 equal bands, "#" and then A to Z. Band k is centred at (k + 0.5) / 27
		// of the height, so k = 26 is Z here and k = 0 is "#" in the next test.
		float y = index.getHeight() * 26.5f / 27;
		// Only ACTION_DOWN is sent: the overlay is checked while the finger is still down.
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("Z", chat.overlayText.getText().toString());
		assertEquals(View.VISIBLE, chat.overlayText.getVisibility());
	}

	/** Stores a common contact as the user card does and rebuilds the contact list. */
	private void addContact(String user, String name) {
		NPerson person = new NPerson();
		person.setName(server.jid(user));
		person.setDisplayName(name);
		LocalDataDao.saveContact(chat, person);
		// contactList is static, and refreshContactList builds the list from it, so it must be
		// reloaded from storage first.
		MainChat_Activity.contactList = LocalDataDao.getContacts(chat);
		chat.refreshContactList();
	}

	@Test
	public void contactsWhoseNamesReadAlikeAreListedOnce() {
		addContact("wangwu2", "汪五"); // reads wangwu, as 王五 does
		ListView contacts = chat.contactListView;
		String names = "";
		for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
			names += ((User) contacts.getAdapter().getItem(i)).getName() + " ";
		}
		// Both names read wangwu. Neither may drop out or appear twice.
		assertEquals("李四 汪五 王五 ", names);
	}

	@Test
	public void indexTopJumpsToContactsUnderHash() {
		// A name starting with a digit is listed under "#", not under a letter.
		addContact("guard", "9号楼门卫");
		chat.findViewById(R.id.tab_chat2).performClick();
		TestSupport.run(300);
		View index = chat.findViewById(R.id.MyLetterListView01);
		float y = index.getHeight() * 0.5f / 27; // the "#" band
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("#", chat.overlayText.getText().toString());
	}

	/** A child whose parent id arrives as another, equal string still hangs under that parent. */
	@Test
	public void orgChildLinksToParentWithEqualId() {
		List<TreeNodeData> data = new ArrayList<TreeNodeData>();
		data.add(new TreeNodeData("-1", "org-school", "实验学校", "wisha", R.drawable.down_unfold_normal));
		// new String gives an instance that equals the parent's id but is not the same object, so
		// the link holds only if ids are compared with equals.
		data.add(new TreeNodeData(new String("org-school"), "org-jwc", "教务处", "wisha", R.drawable.down_unfold_normal));
		List roots = ContactConverter.findRootUsers(data);
		assertEquals(1, roots.size());
		assertEquals(1, ((ContactNode) roots.get(0)).getChildren().size());
	}

	@Test
	public void presenceChangeReachesServer() throws Exception {
		startService();
		// Called as its click handler would be, with no view.
		main.changeStatus(null);
		Dialog status = ShadowDialog.getLatestDialog();
		// This row's choice reaches the server as BUSY and is stored locally as status 1.
		status.findViewById(R.id.custom_status_invisible).performClick();
		TestSupport.run(1500);
		assertEquals("BUSY", server.person("zhangsan").getPresence());
		assertEquals(1, main.statusStore.getInt("status"));
	}

	@Test
	public void recentSessionOpensAndIsDeleted() throws Exception {
		startService();
		server.sendChat("lisi", "zhangsan", "下午开会");
		// At most 50 rounds of about 300 ms, roughly 15 s, for the service to fetch the message.
		for (int t = 0; t < 50 && chat.recentAdapter.getCount() == 0; t++) {
			TestSupport.run(100);
			Thread.sleep(200); // the service polls every 2 s
		}
		// Page 0 of the chat tab holds the recent sessions, page 2 the groups and page 3 the org
		// search.
		ListView recent = (ListView) ((View) chat.pageViews.get(0)).findViewById(R.id.recentchat_list);
		assertEquals(1, recent.getAdapter().getCount());
		assertEquals(View.VISIBLE, chat.newMessageSign.getVisibility());
		// Lays out the rows, without which getChildAt(0) returns null.
		TestSupport.run(300);
		View row = recent.getChildAt(0);
		row.performClick();
		Intent open = nextStarted();
		assertEquals(ChatMain_Activity.class.getName(), open.getComponent().getClassName());
		assertEquals(server.jid("lisi"), open.getStringExtra("to"));
		row.performLongClick();
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemListView);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0); // 删除该会话
		// Deletion takes effect without running the looper.
		assertEquals(0, recent.getAdapter().getCount());
	}

	@Test
	public void groupRowOpensGroupChat() {
		// The group page is filled at login, so no wait is needed here.
		ListView groups = (ListView) ((View) chat.pageViews.get(2)).findViewById(R.id.workgroup_list);
		assertEquals(1, groups.getAdapter().getCount());
		groups.getAdapter().getView(0, null, groups).performClick();
		Intent open = nextStarted();
		assertEquals(ChatGroupMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(groupId, open.getStringExtra("groupID"));
		assertEquals("教研组", open.getStringExtra("groupName"));
	}

	/** A pull on the org tree reloads the roots from the server and ends, so the next pull works. */
	@Test
	public void orgPullToRefreshEnds() {
		openOrgPage();
		tapOrg("实验学校");
		// Runs the refresh task the way a pull does.
		new HeaderRefreshTask(chat.refreshableView).execute();
		TestSupport.run(2000);
		// Unless the state is back at DONE, the next pull is not accepted.
		assertEquals(RefreshableView.DONE, chat.refreshableView.state);
		// After the reload only the root is shown; the expansion made above is gone.
		assertEquals(1, chat.orgAdapter.getCount());
	}

	@Test
	public void searchFindsPersonOnlineAndOfflineLocally() {
		((View) chat.pageViews.get(3)).findViewById(R.id.editText1).performClick();
		SearchPersonActivity search = (SearchPersonActivity) TestSupport.follow(main, "SearchPersonActivity", 3000);
		search.keywordInput.setText("王");
		search.search(null);
		TestSupport.run(1500);
		ListView list = (ListView) search.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("王五", ((TextView) row.findViewById(R.id.searchname)).getText().toString());
		// without a network the same search runs on what the online one stored
		shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
		// Emptied so the count below can come only from the offline search.
		search.personAdapter.setItems(new java.util.ArrayList());
		search.search(null);
		TestSupport.run(1500);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = nextStarted();
		assertEquals(server.jid("wangwu"), open.getStringExtra("to"));
		// Picking a result also closes the search screen.
		assertTrue(search.isFinishing());
	}

	@Test
	public void userCardShowsServerDetailsAndTogglesContact() {
		openOrgPage();
		tapOrg("实验学校");
		tapOrg("信息中心");
		orgRow("赵六").performLongClick();
		TestSupport.run(500);
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemListView);
		items.performItemClick(null, 0, 0); // 查看资料
		Activity card = TestSupport.follow(main, "UserInfoActivity", 3000);
		TestSupport.run(1500);
		assertEquals("赵六", ((TextView) card.findViewById(R.id.info_name)).getText().toString());
		assertEquals("信息中心主任", ((TextView) card.findViewById(R.id.info_posotion)).getText().toString());
		card.findViewById(R.id.add_contact).performClick();
		assertTrue(LocalDataDao.hasContact(card, server.jid("zhaoliu")));
	}
}
