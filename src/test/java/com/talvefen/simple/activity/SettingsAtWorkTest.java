/*
 * Checks that what the settings screens save changes what the chat and the message service do
 * later: text size, background, voice stream, quick and auto replies, alert vibration and the
 * update check. Each test logs in against a StubServer on a free port and reports external storage
 * as mounted; tearDown destroys the service if one was started and stops the server. Settings
 * screens are driven by clicks, then openChat stores the peer locally, builds the chat screen and
 * starts IMCoreService. The service works on its own thread, so until alternates looper runs with
 * real sleeps while it polls a condition.
 */
package com.talvefen.simple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fenvavex.polabear.im.napi.NMessage;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.TestSupport;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.view.set.AutoReplyView;
import com.talvefen.simple.view.set.ChatBackgroundView;
import com.talvefen.simple.view.set.SetChatTextSizeView;
import com.talvefen.simple.view.set.SetVoicePlayStyleView;
import com.talvefen.simple.view.set.SetVoiceView;
import com.talvefen.simple.view.set.TextEditView;
import com.talvefen.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.yunxiaoyuan.pocket.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What each settings screen stores changes what the chat and the message service do (zhangsan with lisi). */
@RunWith(AppRunner.class)
public class SettingsAtWorkTest {
	private StubServer server;
	private Activity main;
	/**
	 * Set by startService; tearDown destroys it only when non-null.
	 */
	private ServiceController<IMCoreService> service;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		TestSupport.useServer(server);
		main = TestSupport.loginAs("zhangsan", "123456");
		// Reports external storage as mounted so code that checks its state finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		if (service != null)
			service.destroy();
		server.stop();
	}

	@Test
	public void chatUsesChosenTextSizeBackgroundAndVoiceStream() throws Exception {
		// clickRow clicks the row around the marker; choice five matches fontSizes[4], the index
		// checked below.
		clickRow(Robolectric.setupActivity(SetChatTextSizeView.class), R.id.text_size_five);
		((GridView) Robolectric.setupActivity(ChatBackgroundView.class).findViewById(R.id.gridview)).performItemClick(null, 3, 3);
		// The first voice style is the one expected to play through the music stream at the end of
		// this test.
		clickRow(Robolectric.setupActivity(SetVoicePlayStyleView.class), R.id.voice_style_one);

		ChatMain_Activity chat = openChat();
		// Background item 3 was clicked above, so the chat's background must come from
		// chatBackgrounds[3].
		assertEquals(AppConfig.chatBackgrounds[3].intValue(),
				shadowOf(chat.findViewById(R.id.rl_bg).getBackground()).getCreatedFromResId());
		((EditText) chat.findViewById(R.id.formclient_text)).setText("你好");
		chat.findViewById(R.id.formclient_btsend).performClick();
		TestSupport.run(2000);
		TextView text = (TextView) lastRow(chat).findViewById(R.id.tv_chatcontent);
		// The chosen size is in sp, so the expected pixel size is fontSizes[4] times
		// scaledDensity, within 0.01.
		assertEquals(AppConfig.fontSizes[4] * chat.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);

		chat.findViewById(R.id.ivptt).performClick();
		View ptt = chat.findViewById(R.id.send_ppt);
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// A condition that is never true runs all 8 steps, each sleeping 230 ms, about 1.8 s of
		// real time plus looper runs.
		until(() -> false, 8); // held for about 2 s
		// Three bytes are written at the chat's pending path so a non-empty file exists there when
		// the press ends.
		Files.write(new File(chat.pendingText).toPath(), new byte[] { 1, 2, 3 });
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Waits until the last row carries the voice play view, meaning the voice message was
		// added.
		until(() -> lastRow(chat).findViewById(R.id.iiiii) != null);
		lastRow(chat).findViewById(R.id.iiiii).performClick();
		assertEquals(AudioManager.STREAM_MUSIC, shadowOf(chat.mediaPlayer).getTheAudioStreamType());
	}

	@Test
	public void quickReplyAddedInSettingsIsOfferedInTheChat() throws Exception {
		AutoReplyView replies = Robolectric.setupActivity(AutoReplyView.class);
		ListView list = (ListView) replies.findViewById(R.id.itemListView);
		// The last shown row is the one for adding a new reply.
		View addRow = list.getChildAt(list.getChildCount() - 1);
		((EditText) addRow.findViewById(R.id.set_custom_choice_item_tv)).setText("马上到");
		addRow.findViewById(R.id.set_custom_choice_item_iv).performClick();

		ChatMain_Activity chat = openChat();
		chat.findViewById(R.id.ivPopUp).performClick();
		((GridView) chat.findViewById(R.id.gridViewemo)).performItemClick(null, 4, 4); // 快速回复
		ListView offered = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemListView);
		// The new reply is expected as the last offered item.
		assertTrue(offered.getAdapter().getItem(offered.getAdapter().getCount() - 1).toString().contains("马上到"));
	}

	@Test
	public void autoReplyTextIsSentWhileBusy() throws Exception {
		AutoReplyView replies = Robolectric.setupActivity(AutoReplyView.class);
		// Tapping the reply row starts the editor; its intent is taken from the activity that was
		// started and used to build the editor.
		replies.findViewById(R.id.reply_rl).performClick();
		TextEditView editor = Robolectric.buildActivity(TextEditView.class,
				shadowOf(replies).getNextStartedActivity()).setup().get();
		((EditText) editor.findViewById(R.id.set_text_edit_et)).setText("开会中，稍后回复");
		editor.findViewById(R.id.right_btn).performClick();
		((Main_Activity) main).changeStatus(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_status_invisible).performClick(); // 忙碌
		TestSupport.run(1000);

		// The service starts only after the reply text and the busy status are saved.
		startService();
		server.sendChat("lisi", "zhangsan", "在吗");
		StringBuilder toLisi = new StringBuilder();
		// Every poll result is appended, so a reply returned in any round stays in the text after
		// later rounds.
		until(() -> toLisi.append(Arrays.toString(poll("lisi"))).indexOf("开会中，稍后回复") >= 0);
		assertTrue(toLisi.indexOf("开会中，稍后回复") >= 0);
	}

	@Test
	public void messageAlertVibratesOnlyWhenVibrationIsOn() throws Exception {
		SetVoiceView alert = Robolectric.setupActivity(SetVoiceView.class);
		alert.findViewById(R.id.set_notif_vibration_rl1).performClick(); // on (the default) -> off
		startService();
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Activity.VIBRATOR_SERVICE);
		server.sendNews("放假通知", "1");
		// Waits until the news is stored, proving the alert path ran, before checking that no
		// vibration pattern was set.
		until(() -> LocalDataDao.getBubbleNewsPage(alert, 0).toString().contains("放假通知"));
		assertNull(shadowOf(vibrator).getPattern());

		alert.findViewById(R.id.set_notif_vibration_rl1).performClick(); // back on
		server.sendNews("开会通知", "1");
		until(() -> shadowOf(vibrator).getPattern() != null);
		assertArrayEquals(new long[] { 10, 10, 100, 3000 }, shadowOf(vibrator).getPattern());
	}

	@Test
	public void updateCheckFromSettingsOffersTheServersNewVersion() {
		Setting_Activity settings = Robolectric.setupActivity(Setting_Activity.class);
		settings.checkUpdate(null);
		TestSupport.run(2000);
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("新版本更新(2024-09-01)", ((TextView) update.findViewById(R.id.dialogTitle)).getText().toString());
		// Drains services already started so the next one read is the download started by the
		// button.
		while (shadowOf(settings.getApplication()).getNextStartedService() != null)
			;
		update.findViewById(R.id.dialogLeftBtn).performClick(); // 马上更新
		Intent download = shadowOf(settings.getApplication()).getNextStartedService();
		assertEquals("com.talvefen.OCS_UPDATE_SERVICE", download.getAction());
		assertEquals("/mobile/ocs_update.apk", download.getStringExtra("url"));

		server.stop(); // no version to compare with: an error, not an offer
		settings.checkUpdate(null);
		TestSupport.run(2000);
		assertEquals("网络异常，请重新检测~", ShadowToast.getTextOfLatestToast());
	}

	private ChatMain_Activity openChat() throws Exception {
		// Stores the peer locally under a random id before the chat screen is built.
		LocalDataDao.savePerson(RuntimeEnvironment.getApplication(), server.person("lisi"), UUID.randomUUID() + "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMain_Activity.class);
		intent.putExtra("to", server.jid("lisi"));
		intent.putExtra("name", "李四");
		ChatMain_Activity chat = Robolectric.buildActivity(ChatMain_Activity.class, intent).setup().get();
		// The service starts after the chat screen is set up, and the helper then lets it run for
		// 2000 units.
		startService();
		return chat;
	}

	private void startService() {
		service = Robolectric.buildService(IMCoreService.class).create();
		TestSupport.run(2000);
	}

	/** Lets the app's threads (the service polls every 2 s) and the main looper run until done, at most about 15 s. */
	private static void until(BooleanSupplier done) {
		// 60 steps each sleeping 230 ms give about 13.8 s of sleep plus looper runs.
		until(done, 60);
	}

	private static void until(BooleanSupplier done, int steps) {
		// The condition is checked before each step, so a condition already true costs nothing; if
		// it never turns true the loop just ends and the caller's assertion decides.
		for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
			TestSupport.run(100);
			try {
				Thread.sleep(230);
			} catch (InterruptedException e) {
				// An interrupted sleep fails the test instead of being ignored.
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Wraps the server's checked exception so the call can sit inside a BooleanSupplier lambda.
	 */
	private NMessage[] poll(String user) {
		try {
			return server.poll(user);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static void clickRow(Activity a, int markerId) {
		((View) a.findViewById(markerId).getParent()).performClick();
	}

	private static View lastRow(ChatMain_Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.listview);
		// Builds a fresh view of the last adapter item rather than reading a shown child, so it
		// needs no layout pass.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}
}
