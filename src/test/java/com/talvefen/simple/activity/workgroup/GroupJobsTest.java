/*
 * Exercises group chat as the logged-in account: creating a group from the org tree, the minimum
 * member count, messages in both directions, adding, listing and removing members, voice and file
 * messages, quitting, disband notices, search and the chat background. Each test starts a
 * StubServer and logs in. Most groups are made directly on the server with createGroup(owner,
 * name, members...) and opened through openChat, which waits until the group is stored locally.
 * IMCoreService is created only by tests that need pushed messages or notices (startService) and
 * is destroyed in tearDown. Org-tree screens are driven with openNode, find and row, which match
 * rows by unit name or by the person's display name.
 */
package com.talvefen.simple.activity.workgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.TestSupport;
import com.talvefen.simple.activity.ChatJobsTest;
import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.yunxiaoyuan.pocket.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Group jobs as zhangsan uses them, against the stand-in server in-process.
 */
@RunWith(AppRunner.class)
public class GroupJobsTest {
	private StubServer server;
	/**
	 * Stays null unless startService ran, which is why tearDown checks it.
	 */
	private ServiceController<IMCoreService> service;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		TestSupport.useServer(server);
		TestSupport.loginAs("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		if (service != null)
			service.destroy();
		server.stop();
	}

	@Test
	public void createsGroupWithTwoMembersAndOpensItsChat() throws Exception {
		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		ListView list = (ListView) create.findViewById(R.id.list);
		// Each openNode returns at once if the child is already visible, so units already opened
		// are not tapped again.
		openNode(list, "实验学校", "教务处");
		openNode(list, "教务处", "李四");
		openNode(list, "信息中心", "王五");
		// Tapping a person's row selects that person for the group.
		row(list, "李四").performClick();
		row(list, "王五").performClick();
		create.findViewById(R.id.btn_confirm).performClick();
		// With two people chosen, confirming opens the group-name dialog.
		Dialog name = ShadowDialog.getLatestDialog();
		((TextView) name.findViewById(R.id.et_setting_name)).setText("教研组");
		name.findViewById(R.id.dialogRightBtn).performClick();

		ChatGroupMainActivity chat = (ChatGroupMainActivity) TestSupport.follow(create, "ChatGroupMainActivity", 10000);
		assertEquals("教研组", ((TextView) chat.findViewById(R.id.UserName)).getText().toString());
		// The server's member set must hold the creator and both chosen people; the sets ignore
		// order.
		assertEquals(jids("zhangsan", "lisi", "wangwu"), new HashSet<String>(Arrays.asList(server.groupMembers("zhangsan", chat.groupId))));
	}

	@Test
	public void aGroupNeedsTwoChosenMembers() throws Exception {
		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		ListView list = (ListView) create.findViewById(R.id.list);
		openNode(list, "实验学校", "教务处");
		openNode(list, "教务处", "李四");
		row(list, "李四").performClick();
		create.findViewById(R.id.btn_confirm).performClick();
		// With only one person chosen, confirming gives a toast and never builds the name dialog.
		assertEquals("至少需要两人！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, create.groupNameDialog);
	}

	/** A second member screen leaves the first one's rows alone. */
	@Test
	public void twoMemberScreensKeepTheirOwnRows() throws Exception {
		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		ListView list = (ListView) create.findViewById(R.id.list);
		openNode(list, "实验学校", "教务处");
		openNode(list, "教务处", "李四");
		// A second screen is built after the first has opened its units; it must not touch the
		// first screen's rows.
		Robolectric.buildActivity(CreateGroupActivity.class).setup();
		int i = find(list, "教务处");
		// Clicking an open unit folds it: its child row disappears while the sibling unit stays.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i); // folds 教务处
		assertEquals(-1, find(list, "李四"));
		assertTrue(find(list, "信息中心") >= 0);
	}

	@Test
	public void groupMessagesGoBothWays() throws Exception {
		String groupId = server.createGroup("zhangsan", "教研组", "lisi");
		// The service is needed here to deliver the reply from the other account.
		startService();
		ChatGroupMainActivity chat = openChat(groupId);
		((TextView) chat.findViewById(R.id.formclient_text)).setText("大家好");
		chat.findViewById(R.id.formclient_btsend).performClick();
		StringBuilder lisiGot = new StringBuilder();
		// Each poll's result is appended, so a message returned by an earlier poll is still found
		// later.
		waitFor(() -> lisiGot.append(Arrays.toString(server.poll("lisi"))).indexOf("大家好") >= 0);

		server.sendGroupChat("lisi", groupId, "收到");
		ListView list = (ListView) chat.findViewById(R.id.listview);
		// Two items: the sent message and the reply.
		waitFor(() -> list.getAdapter().getCount() == 2);
		IMMessage last = (IMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
		assertEquals("收到", last.getContent());
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// The reply's row shows the sender's display name.
		assertEquals("李四", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
	}

	@Test
	public void membersAreAddedListedAndRemoved() throws Exception {
		String groupId = server.createGroup("zhangsan", "教研组", "lisi", "wangwu");
		ChatGroupMainActivity chat = openChat(groupId);
		chat.findViewById(R.id.right_btn).performClick();
		ChatGroupInfoActivity info = (ChatGroupInfoActivity) TestSupport.follow(chat, "ChatGroupInfoActivity", 5000);
		// rl001 is visible on this group's info screen, which the logged-in account owns.
		assertEquals(View.VISIBLE, info.findViewById(R.id.rl001).getVisibility());

		info.addNewMember(null);
		AddNewMemberActivity add = (AddNewMemberActivity) TestSupport.follow(info, "AddNewMemberActivity", 5000);
		ListView tree = (ListView) add.findViewById(R.id.list);
		openNode(tree, "实验学校", "信息中心");
		openNode(tree, "信息中心", "赵六");
		row(tree, "赵六").performClick();
		add.findViewById(R.id.btn_confirm).performClick();
		// The add screen finishes once the addition is done.
		waitFor(() -> add.isFinishing());
		assertEquals(jids("zhangsan", "lisi", "wangwu", "zhaoliu"), new HashSet<String>(Arrays.asList(server.groupMembers("zhangsan", groupId))));

		info.LookgroupMember(null);
		DisplayMemberActivity members = (DisplayMemberActivity) TestSupport.follow(info, "DisplayMemberActivity", 5000);
		waitFor(() -> members.memberAdapter != null);
		// The member list includes the logged-in account, while the removal list below leaves it
		// out.
		assertEquals(Arrays.asList("张三", "李四", "王五", "赵六"), names((ListView) members.findViewById(R.id.list)));

		info.removeMember(null);
		RemoveMemberActivity remove = (RemoveMemberActivity) TestSupport.follow(members, "RemoveMemberActivity", 5000);
		ListView removeList = (ListView) remove.findViewById(R.id.list);
		waitFor(() -> removeList.getAdapter() != null);
		assertEquals(Arrays.asList("李四", "王五", "赵六"), names(removeList));
		// Selects the first removable member; right_btn asks for confirmation, and the dialog's
		// left button confirms.
		removeList.getAdapter().getView(0, null, removeList).performClick();
		remove.findViewById(R.id.right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		// The removal list shrinks to the two remaining removable members.
		waitFor(() -> removeList.getAdapter().getCount() == 2);
		assertEquals(jids("zhangsan", "wangwu", "zhaoliu"), new HashSet<String>(Arrays.asList(server.groupMembers("zhangsan", groupId))));
		assertEquals(Arrays.asList("王五", "赵六"), names((ListView) remove.findViewById(R.id.list)));
	}

	@Test
	public void memberScreensListEachMemberOnceAndWaitForTheLoad() throws Exception {
		String groupId = server.createGroup("zhangsan", "教研组", "lisi", "wangwu");
		PausedExecutorService loads = new PausedExecutorService(); // the server answers when the test lets it
		// AsyncTasks now wait in the paused executor until runAll, so loads finish only when the
		// test says so.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		Intent group = new Intent().putExtra("groupId", groupId);
		RemoveMemberActivity remove = Robolectric.buildActivity(RemoveMemberActivity.class, group).setup().get();
		// Clicked while nothing is loaded, the screen asks for a selection instead of removing
		// anyone.
		remove.findViewById(R.id.right_btn).performClick(); // before the members have loaded
		assertEquals("请选择人员！", ShadowToast.getTextOfLatestToast());

		DisplayMemberActivity members = Robolectric.buildActivity(DisplayMemberActivity.class, group).setup().get();
		loads.runAll();
		TestSupport.run(200);
		// A second load of the same screen must still list each member only once.
		new LoadMembersTask(members).execute(); // loaded again
		loads.runAll();
		TestSupport.run(200);
		assertEquals(Arrays.asList("张三", "李四", "王五"), names((ListView) members.findViewById(R.id.list)));
	}

	@Test
	public void cancelledVoiceGestureEndsTheRecording() throws Exception {
		ChatGroupMainActivity chat = openChat(server.createGroup("zhangsan", "教研组", "lisi"));
		View ptt = TestSupport.holdVoiceButton(chat);
		// Stands in for the recorder's output at the path the screen chose.
		Files.write(new File(chat.lastPath).toPath(), new byte[] { 1, 2, 3 }); // what the recorder wrote
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)); // the parent took the gesture
		TestSupport.run(2000);
		assertEquals(View.GONE, chat.voiceRecordLayout.getVisibility());
		// The voice message's content starts with the recording's path, followed by a newline.
		assertTrue(last(chat).getContent().startsWith(chat.lastPath + "\n"));
	}

	@Test
	@Config(shadows = ChatJobsTest.BusyMicrophone.class)
	public void voiceRecorderThatCannotStartSendsNothing() throws Exception {
		// BusyMicrophone, a shadow from ChatJobsTest, makes the recorder fail to start.
		ChatGroupMainActivity chat = openChat(server.createGroup("zhangsan", "教研组", "lisi"));
		ListView list = (ListView) chat.findViewById(R.id.listview);
		int before = list.getAdapter().getCount();
		View ptt = TestSupport.holdVoiceButton(chat);
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.run(2000);
		// Releasing the button adds nothing to the chat and hides the recording panel.
		assertEquals(before, list.getAdapter().getCount());
		assertEquals(View.GONE, chat.voiceRecordLayout.getVisibility());
	}

	@Test
	public void uploadedFileThatNoAppOpensGivesAToast() throws Exception {
		// External storage is mounted so the report can be written under its directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String groupId = server.createGroup("zhangsan", "教研组", "lisi");
		startService();
		ChatGroupMainActivity chat = openChat(groupId);
		File report = new File(Environment.getExternalStorageDirectory(), "report.txt");
		Files.write(report.toPath(), "会议纪要".getBytes("UTF-8"));
		chat.openFilePicker();
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		// The picker's result code 2 carries the chosen file's path under "filepath".
		shadowOf(chat).receiveResult(pick.intent, 2, new Intent().putExtra("filepath", report.getPath()));
		// The dialog's left button confirms the upload; state 0 then marks it sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		waitFor(() -> last(chat).getState() == 0);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here opens a .txt file
		ListView list = (ListView) chat.findViewById(R.id.listview);
		// wisha001 on the file's row tries to open it, and with no app to open it a toast is
		// shown.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.wisha001).performClick();
		assertEquals("很抱歉，没有打开该文件的程序~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chatOpenedAgainHearsEachBroadcastOnce() throws Exception {
		ChatGroupMainActivity chat = openChat(server.createGroup("zhangsan", "教研组", "lisi"));
		Intent notice = new Intent("ocs.groupnotify");
		// The receiver count is taken before reopening, so a second registration in onNewIntent
		// would raise it.
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(notice).size();
		chat.onNewIntent(chat.getIntent());
		assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(notice).size());
	}

	@Test
	public void searchFindsAStoredGroupAndOpensItsChat() throws Exception {
		// The group is owned by another account, so the logged-in account is only a member;
		// opening its chat stores it locally for the search.
		String groupId = server.createGroup("lisi", "教研组", "zhangsan");
		openChat(groupId).finish();
		SearchMemberActivity search = Robolectric.buildActivity(SearchMemberActivity.class).setup().get();
		((TextView) search.findViewById(R.id.search_keyword)).setText("教研");
		search.search(null);
		ListView list = (ListView) search.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatGroupMainActivity.class.getName(), next.getComponent().getClassName());
		// The search opens the group chat with the group's id under "groupID".
		assertEquals(groupId, next.getStringExtra("groupID"));
	}

	@Test
	public void quittingRemovesTheGroupLocally() throws Exception {
		String groupId = server.createGroup("lisi", "教研组", "zhangsan", "wangwu");
		ChatGroupMainActivity chat = openChat(groupId);
		chat.findViewById(R.id.right_btn).performClick();
		ChatGroupInfoActivity info = (ChatGroupInfoActivity) TestSupport.follow(chat, "ChatGroupInfoActivity", 5000);
		// b001 quits the group; the dialog's left button confirms.
		info.findViewById(R.id.b001).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		waitFor(() -> chat.isFinishing());
		assertFalse(LocalDataDao.hasGroup(chat, groupId));
		assertTrue(info.isFinishing());
		assertTrue(chat.isFinishing());
		// On the server, the group keeps only the owner and the other member.
		assertEquals(jids("lisi", "wangwu"), new HashSet<String>(Arrays.asList(server.groupMembers("lisi", groupId))));
	}

	@Test
	public void disbandNoticeClosesOnlyThatGroupsChat() throws Exception {
		String kept = server.createGroup("wangwu", "信息组", "zhangsan");
		String disbanded = server.createGroup("lisi", "教研组", "zhangsan");
		ChatGroupMainActivity other = openChat(kept);
		ChatGroupMainActivity chat = openChat(disbanded);
		// The service starts after both chats are open, so both are listening when the notice
		// arrives.
		startService();
		server.disbandGroup("lisi", disbanded);
		waitFor(() -> chat.isFinishing());
		// The extra run gives a wrong close of the other chat time to happen before it is ruled
		// out.
		TestSupport.run(2000);
		assertTrue(chat.isFinishing());
		assertFalse(other.isFinishing());
		assertFalse(LocalDataDao.hasGroup(chat, disbanded));
	}

	@Test
	public void chosenBackgroundShowsInTheGroupChat() throws Exception {
		String groupId = server.createGroup("zhangsan", "教研组", "lisi");
		ChatGroupMainActivity chat = openChat(groupId);
		chat.findViewById(R.id.right_btn).performClick();
		ChatGroupInfoActivity info = (ChatGroupInfoActivity) TestSupport.follow(chat, "ChatGroupInfoActivity", 5000);
		info.Lookgroupbackground(null);
		GroupChatBackgroundActivity background = (GroupChatBackgroundActivity) TestSupport.follow(info, "GroupChatBackgroundActivity", 5000);
		((android.view.ViewGroup) background.findViewById(R.id.image_switch_view)).getChildAt(3).performClick();
		background.finish();
		info.finish();
		ChatGroupMainActivity again = openChat(groupId);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getDrawable(AppConfig.chatBackgrounds[3]).getConstantState(),
				again.findViewById(R.id.rl_bg).getBackground().getConstantState());
	}

	private ChatGroupMainActivity openChat(String groupId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupMainActivity.class);
		intent.putExtra("groupID", groupId);
		intent.putExtra("groupName", "教研组");
		ChatGroupMainActivity chat = Robolectric.buildActivity(ChatGroupMainActivity.class, intent).setup().get();
		// The chat is returned only once the group has been stored locally.
		waitFor(() -> LocalDataDao.hasGroup(chat, groupId));
		return chat;
	}

	private static IMMessage last(ChatGroupMainActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.listview);
		// An empty list gives index -1 and makes the lookup fail.
		return (IMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
	}

	private void startService() {
		// Created without an intent, unlike the service the login itself starts.
		service = Robolectric.buildService(IMCoreService.class).create();
	}

	interface Condition {
		/**
		 * Unlike BooleanSupplier, this lets a condition throw checked exceptions.
		 */
		boolean met() throws Exception;
	}

	/** Runs the main looper and the app's threads until the condition holds (at most 20 s). */
	private static void waitFor(Condition condition) throws Exception {
		// The condition is tested before any run, so one that already holds returns at once;
		// otherwise it fails with "timed out" after about 20 s of 200 ms steps.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.met()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			TestSupport.run(200);
		}
	}

	private Set<String> jids(String... users) {
		Set<String> set = new HashSet<String>();
		for (String u : users)
			set.add(server.jid(u));
		return set;
	}

	/** Taps the org unit's row (which loads its children the first time) until the child shows. */
	private static void openNode(ListView list, String name, String child) throws Exception {
		// Tapping an open unit would fold it, so an already visible child means nothing is
		// clicked.
		if (find(list, child) >= 0)
			return;
		// If the unit's row is missing, i is -1 and getView fails.
		int i = find(list, name);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		waitFor(() -> find(list, child) >= 0);
	}

	private static int find(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ContactNode node = (ContactNode) list.getAdapter().getItem(i);
			// Rows with a person match on the display name, other rows on the node's name; -1 when
			// nothing matches.
			if (name.equals(node.getPerson() == null ? node.getName() : node.getPerson().getDisplayName()))
				return i;
		}
		return -1;
	}

	private static View row(ListView list, String displayName) {
		return list.getAdapter().getView(find(list, displayName), null, list);
	}

	private static java.util.List<String> names(ListView list) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.searchname)).getText().toString());
		return names;
	}
}
