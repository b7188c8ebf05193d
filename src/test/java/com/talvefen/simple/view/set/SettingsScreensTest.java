/*
 * Robolectric tests that drive the settings tab and its sub-screens without a server. Each test
 * builds an activity, acts on its views, then checks what followed: the started intent, the
 * shadowed media players, the loaded URL, the stored replies or the toast. The media tests install
 * a media info provider and a create listener on ShadowMediaPlayer, so players created after that
 * point are collected in a list. Helpers click a row by its label, deliver the new-message
 * broadcast and pick the camera in the web page's chooser.
 */
package com.talvefen.simple.view.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.Setting_Activity;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.personinfo.PersonalInfoActivity;
import com.talvefen.simple.activity.personinfo.PersonalInfoTest;
import com.talvefen.simple.activity.receiver.MessageComeReceive;
import com.talvefen.simple.activity.storage.ConfigDao;
import com.talvefen.simple.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings tab's entries and the screens that need no server. */
@RunWith(AppRunner.class)
public class SettingsScreensTest {

	/**
	 * For each label and screen pair, clicks the row holding that label and checks that the next
	 * started activity is that screen; getNextStartedActivity consumes one intent per call, so
	 * each check sees only the click just made.
	 */
	@Test
	public void settingsEntriesOpenTheirScreens() {
		Setting_Activity settings = Robolectric.setupActivity(Setting_Activity.class);
		// Each row is {label string id, expected activity class}, cast back below to Integer for
		// getString and to Class for the name.
		Object[][] entries = { { R.string.set_personal_data, PersonalInfoActivity.class },
				{ R.string.set_chat_textsize, SetChatTextSizeView.class },
				{ R.string.set_voice_style, SetVoicePlayStyleView.class },
				{ R.string.set_noti_music, SetVoiceView.class }, { R.string.set_auto_reply, AutoReplyView.class },
				{ R.string.set_password, ChangePswView.class },
				{ R.string.set_chat_background, ChatBackgroundView.class } };
		for (Object[] entry : entries) {
			// clickText returns false when no TextView carries the label, so a missing row fails
			// here before the intent check.
			assertTrue(clickText(settings.getWindow().getDecorView(), settings.getString((Integer) entry[0])));
			assertEquals(((Class<?>) entry[1]).getName(),
					shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void newMessagePlaysTheChosenToneUnlessSoundIsOff() {
		// Every data source reports a 100 ms duration and no preparation delay, so shadowed
		// players can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		app.getSession().putInt("set_notif_sound", 1);
		SetVoiceView alert = Robolectric.setupActivity(SetVoiceView.class);
		((View) alert.findViewById(R.id.no_style_msn).getParent()).performClick();
		ReflectionHelpers.setStaticField(MessageComeReceive.class, "lastSoundTime", 0L); // no tone yet in this run
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// The listener is set after the tone pick above, so a preview played by that click is not
		// counted; players holds only the tones started from here on.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		newMessage(app);
		// One broadcast produced exactly one new player.
		assertEquals(1, players.size());
		assertEquals(R.raw.news, players.get(0).getSourceResId()); // AppConfig.tabSounds[2]

		alert.findViewById(R.id.set_notif_sound_rl1).performClick(); // sound off
		// title1 hidden shows that the sound switch took effect on screen.
		assertEquals(View.GONE, alert.findViewById(R.id.title1).getVisibility());
		ReflectionHelpers.setStaticField(MessageComeReceive.class, "lastSoundTime", 0L); // past the 2 s between tones
		newMessage(app);
		// The count stays at 1 although lastSoundTime was reset, so no tone was started with sound
		// off.
		assertEquals(1, players.size());
	}

	@Test
	public void tonePreviewStopsTheEarlierOneAndEndsWithTheScreen() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Set before the activity is built, so every player the screen creates is captured in
		// order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<SetVoiceView> alert = Robolectric.buildActivity(SetVoiceView.class).setup();
		((View) alert.get().findViewById(R.id.no_style_moren).getParent()).performClick();
		((View) alert.get().findViewById(R.id.no_style_qq).getParent()).performClick();
		// One player per tapped tone; the second tap ended the first player, whose shadow is in
		// END.
		assertEquals(2, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		// Destroying the screen ends the preview that was still playing.
		alert.destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void oaLoginSendsAPasswordWithAmpersandAndSpaceWhole() {
		// The key is needed only while the page is set up and is cleared again at once, so it does
		// not carry into other tests.
		HessionFactoryService.setClientkey("k1");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OALoginView.class)
				.putExtra("oa_account", "zhangsan").putExtra("oa_password", "12&34 56");
		OALoginView oa = Robolectric.buildActivity(OALoginView.class, open).setup().get();
		HessionFactoryService.setClientkey(null);
		// getQueryParameter decodes the value, so these asserts pass only if the & and space were
		// percent-encoded; a raw & would cut the password to "12".
		Uri url = Uri.parse(shadowOf((WebView) oa.findViewById(R.id.webviewshow)).getLastLoadedUrl());
		assertEquals("zhangsan", url.getQueryParameter("userName"));
		assertEquals("12&34 56", url.getQueryParameter("userPassword"));
	}

	@Test
	public void webPageDialogsAreAnsweredAndTheCameraWritesToAFile() {
		WebTestView page = Robolectric.setupActivity(WebTestView.class);
		WebChromeHandler chrome = (WebChromeHandler) shadowOf(page.webView).getWebChromeClient();
		List<Boolean> alerted = new ArrayList<Boolean>();
		// The JsResult callback records whether the alert was confirmed (true) or cancelled
		// (false).
		chrome.onJsAlert(page.webView, "about:blank", "已保存", new JsResult(result -> alerted.add(result.getResult())));
		assertEquals(Arrays.asList(true), alerted);
		JsResult confirm = new JsResult(result -> { });
		chrome.onJsConfirm(page.webView, "about:blank", "确定删除吗？", confirm);
		// The handler answers the confirm by cancelling it rather than leaving it pending.
		assertTrue(shadowOf(confirm).wasCancelled());
		JsPromptResult prompt = new JsPromptResult(result -> { });
		chrome.onJsPrompt(page.webView, "about:blank", "名称", "", prompt);
		assertTrue(shadowOf(prompt).wasCancelled());

		// Registers PersonalInfoTest.MediaScanner under the MediaStore authority for the camera
		// flow below.
		Robolectric.setupContentProvider(PersonalInfoTest.MediaScanner.class, MediaStore.AUTHORITY);
		List<Object> picked = new ArrayList<Object>();
		chrome.openFileChooser(picked::add);
		Intent camera = assertCameraWritesAFile(page);
		// With null data, the chooser can only answer from the output Uri on the camera intent;
		// the next line checks that exactly that Uri reached the callback once.
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null); // the camera returns no data
		assertEquals(Arrays.asList(camera.getParcelableExtra("output")), picked);
		// The two older chooser overloads must also offer the camera and write to a file.
		chrome.openFileChooser(value -> { }, "image/*");
		assertCameraWritesAFile(page);
		chrome.openFileChooser(value -> { }, "image/*", "camera");
		assertCameraWritesAFile(page);
	}

	@Test
	public void quickReplyRowTapDeletesItAndEmptyTextIsRefused() {
		AutoReplyView view = Robolectric.setupActivity(AutoReplyView.class);
		ListView list = (ListView) view.findViewById(R.id.itemListView);
		// Counts the stored replies before the delete.
		int before = new ConfigDao(view).getFastReplies().size();
		list.getChildAt(0).findViewById(R.id.set_custom_choice_item_iv).performClick();
		assertEquals(before - 1, new ConfigDao(view).getFastReplies().size());
		// For example, 5 replies before the tap leave 4 replies plus the add row, so the adapter
		// count is still 5.
		assertEquals(before, list.getAdapter().getCount()); // the rest plus the add row

		// Opens the editor in quick-reply mode with empty text.
		Intent edit = new Intent(view, TextEditView.class).putExtra("AutoReplyView", 1).putExtra("add_fast_edit_et", "");
		TextEditView editor = Robolectric.buildActivity(TextEditView.class, edit).setup().get();
		editor.findViewById(R.id.right_btn).performClick();
		assertEquals(view.getString(R.string.set_TextEditView_noempty), ShadowToast.getTextOfLatestToast());
		// After the refusal the editor stays open.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void backgroundGalleriesStart() {
		Activity gallery3d = Robolectric.setupActivity(com.itheima.gellery3d.MainActivity.class);
		assertEquals(8, ((Gallery) gallery3d.findViewById(R.id.custom_gallery)).getAdapter().getCount());
		ChatBackgroundView1 gallery = Robolectric.setupActivity(ChatBackgroundView1.class);
		assertEquals(AppConfig.chatBackgrounds.length, ((Gallery) gallery.findViewById(R.id.mygallery)).getAdapter().getCount());
	}

	/** What IMCoreService.sendMessageComeBroadcast sends for a new message. */
	private static void newMessage(MainApplication app) {
		app.sendBroadcast(new Intent("com.talvefen.MessageComeReceive"));
		// The broadcast is delivered on the main looper, so idling it runs the receivers before
		// the test checks the players.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the camera in the open chooser: its output is a new file in an existing folder. */
	private static Intent assertCameraWritesAFile(WebTestView page) {
		page.chooserDialog.getListView().performItemClick(null, 0, 0); // 相机
		// Consumes the camera request, so each later call sees only the newest one.
		Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra("output")).getPath());
		// The photo's folder must already exist and the photo path must not be a folder.
		assertTrue(photo.getParentFile().isDirectory());
		assertFalse(photo.isDirectory());
		return camera;
	}

	/**
	 * Depth-first search that clicks the parent of the first TextView whose text matches exactly
	 * and returns the result of that click.
	 */
	private static boolean clickText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return ((View) view.getParent()).performClick();
		// Stops at the first child whose subtree succeeded.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (clickText(((ViewGroup) view).getChildAt(i), text))
					return true;
		// Reached by leaves that do not match and by groups where no child matched.
		return false;
	}
}
