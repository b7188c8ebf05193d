/*
 * Drives the one-to-one chat screen end to end under Robolectric against a server running in the
 * same process. Each test logs in through the real login screens, opens the chat with the partner,
 * starts IMCoreService, then acts through views, dialogs and activity results. What the partner
 * received is read back with server.poll, and what the app stored is read through the chat list's
 * adapter or LocalDataDao. TestSupport.run lets the main looper and the app's worker threads
 * progress, so each action that reaches the network is followed by such a run before anything is
 * asserted.
 */
package com.talvefen.simple.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.photo.ViewIds;
import com.talvefen.simple.AppRunner;
import com.talvefen.simple.TestSupport;
import com.talvefen.simple.activity.http.FormFile;
import com.talvefen.simple.activity.imagetransfer.PhotosEditActivity;
import com.talvefen.simple.activity.http.HttpPoster;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.ConfigDao;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.audiorecorder.AudioRecorder;
import com.talvefen.simple.entity.FastReplyEntity;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.FilePaths;
import com.talvefen.simple.view.set.HistoryChatRecordView;
import com.talvefen.stub.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.yunxiaoyuan.pocket.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The one-to-one chat as zhangsan uses it with lisi, against the stand-in server in-process.
 */
@RunWith(AppRunner.class)
public class ChatJobsTest {
	/**
	 * failedMessageIsResent replaces this with a new server on the same port, so tearDown stops
	 * whichever one is current.
	 */
	private StubServer server;
	/**
	 * Null until startService runs. tearDown destroys it only when set, because the photo-editor
	 * and history-voice tests never start it.
	 */
	private ServiceController<IMCoreService> service;
	/**
	 * Kept so tests can drive the chat's lifecycle directly: pause, resume, a new intent or
	 * destroy.
	 */
	private ActivityController<ChatMain_Activity> controller;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 lets the server take a free port. useServer then saves that port in the app's
		// server settings before the login screens start.
		server = StubServer.start(0);
		TestSupport.useServer(server);
		// Every test therefore begins logged in, with Main_Activity shown.
		TestSupport.loginAs("zhangsan", "123456");
	}

	@After
	public void tearDown() throws Exception {
		if (service != null)
			service.destroy();
		server.stop();
		Thread.sleep(2500); // the service's poll thread ends on its next round
	}

	@Test
	public void textWithFaceIsSentAndShownWithTheFaceImage() throws Exception {
		ChatMain_Activity chat = openChat();
		// ivPopUp opens the grid. Item 0 switches it to faces, and face position 4 then inserts
		// img:{innerface_5} into the input, since face numbers start at 1.
		chat.findViewById(R.id.ivPopUp).performClick();
		grid(chat).performItemClick(null, 0, 0); // 表情
		grid(chat).performItemClick(null, 4, 4); // the fifth face
		((EditText) chat.findViewById(R.id.formclient_text)).append("你好");
		chat.findViewById(R.id.formclient_btsend).performClick();
		// The send goes out through the service, so the looper and threads run before the server
		// is polled.
		TestSupport.run(3000);

		assertTrue(Arrays.toString(server.poll("lisi")).contains("img:{innerface_5}你好"));
		// State 0 marks a delivered message, while failedMessageIsResent expects 2 for a failed
		// send.
		assertEquals(0, last(chat).getState());
		TextView text = (TextView) lastRow(chat).findViewById(R.id.tv_chatcontent);
		// Exactly one ImageSpan must appear, so the face code became a picture and 你好 stayed text.
		assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);

		// Tapping the bubble opens a menu dialog whose first entry copies the raw text, face code
		// included, not the rendered picture.
		text.performClick(); // 复制
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemListView);
		menu.performItemClick(null, 0, 0);
		assertEquals("img:{innerface_5}你好", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void shakeAndQuickReplyAreSent() throws Exception {
		ChatMain_Activity chat = openChat();
		// The first stored quick reply is read up front, so the sent text can be matched without
		// writing it into the test.
		String reply = ((FastReplyEntity) new ConfigDao(chat).getFastReplies().get(0)).getFastReplyContent();
		chat.findViewById(R.id.ivPopUp).performClick();
		// In the default grid, not switched to faces, item 3 sends a window shake, which travels
		// as a fixed Quiver code and is confirmed by a toast.
		grid(chat).performItemClick(null, 3, 3); // 振动
		TestSupport.run(2000);
		assertEquals("您发送了一个窗口抖动", ShadowToast.getTextOfLatestToast());
		// Item 4 in the same grid opens the quick-reply list, and picking entry 0 sends it.
		grid(chat).performItemClick(null, 4, 4); // 快速回复
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemListView)).performItemClick(null, 0, 0);
		TestSupport.run(3000);
		String got = Arrays.toString(server.poll("lisi"));
		assertTrue(got, got.contains("Quiver:{183FE082AA9F44D880E0EE1DBBD2F02F}") && got.contains(reply));
	}

	@Test
	public void cameraPhotoIsEditedAndSent() throws Exception {
		ChatMain_Activity chat = openChat();
		// the camera (started by takePhoto with request 0) wrote its picture to imagePath
		File shot = picture(Environment.getExternalStorageDirectory(), "camera_1.jpg");
		// Setting imagePath and calling onActivityResult with request 0 replays the camera's
		// return without a camera app.
		ChatMain_Activity.imagePath = shot.getPath();
		chat.onActivityResult(0, Activity.RESULT_OK, null);

		// The chat answers the photo by starting PhotosEditActivity for a result, and that intent
		// is built into a real editor.
		ShadowActivity.IntentForResult edit = shadowOf(chat).getNextStartedActivityForResult();
		PhotosEditActivity editor = Robolectric.buildActivity(PhotosEditActivity.class, edit.intent).setup().get();
		editor.findViewById(R.id.photosedit_right_rotate).performClick();
		editor.editphoto4(null);
		editor.findViewById(R.id.photosedit_finish).performClick();
		TestSupport.run(2000);
		// The editor finishes with result code 3 and a new file in sendPicPath, which the test
		// passes back to the chat as request 3.
		assertEquals(3, shadowOf(editor).getResultCode());
		String edited = shadowOf(editor).getResultIntent().getStringExtra("sendPicPath");
		assertTrue(new File(edited).isFile() && !edited.equals(shot.getPath()));
		chat.onActivityResult(3, 3, shadowOf(editor).getResultIntent());
		TestSupport.run(3000);
		// The local message keeps the edited file's path as its content, while the partner only
		// receives an img:{...} reference.
		assertEquals(edited, last(chat).getContent());
		assertEquals(0, last(chat).getState());
		assertTrue(Arrays.toString(server.poll("lisi")).contains("img:{"));
	}

	@Test
	public void receivedAndAlbumPicturesAreShown() throws Exception {
		ChatMain_Activity chat = openChat();
		String id = "0123456789abcdef0123456789abcdef.jpg";
		Map<String, String> fields = new HashMap<String, String>();
		// Uploading the file under this id first, with overwrite set, lets the app download it
		// when the partner's img:{id} message arrives.
		fields.put("fileid", id);
		fields.put("overwrite", "1");
		File source = picture(RuntimeEnvironment.getApplication().getCacheDir(), "sent.png");
		HttpPoster.post(FilePaths.UPLOAD_URL, fields, new FormFile(source.getPath(), source, "file", null));
		server.sendChat("lisi", "zhangsan", "img:{" + id + "}");
		awaitMessages(chat, 1);
		TestSupport.run(2000);
		IMMessage received = last(chat);
		// Transfer type 2 marks a picture, and the voice tests below expect 4.
		assertEquals(2, received.getTransType());
		// The content becomes the local path of the downloaded file, and the row exposes that same
		// path as the preview's content description.
		assertTrue(new File(received.getContent()).isFile());
		assertEquals(received.getContent(), lastRow(chat).findViewById(R.id.receiveImagePreview).getContentDescription());

		// A picture under DCIM/Camera gives the album picker a Camera folder to list.
		File album = picture(Environment.getExternalStorageDirectory(), "DCIM/Camera/p1.png");
		chat.findViewById(R.id.ivPopUp).performClick();
		grid(chat).performItemClick(null, 1, 1); // 图片
		Activity folders = TestSupport.follow(chat, "ImageFile", 3000);
		GridView folderGrid = (GridView) folders.findViewById(ViewIds.fileGridView);
		// Folders are found by name, because their order in the grid is not relied on.
		for (int i = 0; i < folderGrid.getAdapter().getCount(); i++)
			if (((File) folderGrid.getAdapter().getItem(i)).getName().equals("Camera"))
				folderGrid.performItemClick(null, i, i);
		Activity photos = TestSupport.follow(folders, "ShowAllPhoto", 3000);
		((GridView) photos.findViewById(ViewIds.showallphoto_myGrid)).performItemClick(null, 0, 0);
		photos.findViewById(ViewIds.showallphoto_ok_button).performClick();
		// The chat is paused and resumed, as happens when the picker closes over it, before the
		// selection is expected to be sent.
		controller.pause().resume();
		TestSupport.run(3000);

		IMMessage sent = last(chat);
		assertEquals(album.getPath(), sent.getContent());
		assertEquals(0, sent.getState());
		// The partner's message carries a .jpg id, and the bytes the server holds under that id
		// must equal the album file's bytes even though the file is a PNG.
		Matcher m = Pattern.compile("img:\\{(\\w+\\.jpg)\\}").matcher(Arrays.toString(server.poll("lisi")));
		assertTrue(m.find());
		assertArrayEquals(Files.readAllBytes(album.toPath()), server.file(m.group(1)));
		assertEquals(album.getPath(), lastRow(chat).findViewById(R.id.sendImagePreview).getContentDescription());

		// The picture cache holds bytes up to its size: one picture more pushes the oldest out.
		Bitmap big = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
		// Each 512×512 ARGB_8888 bitmap is 1 MiB. maxSize / 1 MiB + 1 puts always total more than
		// maxSize, so with 8 MiB there are 9 puts and the first one is pushed out.
		for (int i = 0; i <= chat.bitmapCache.maxSize() / (512 * 512 * 4); i++)
			chat.bitmapCache.put("picture" + i, big);
		assertEquals(null, chat.bitmapCache.get("picture0"));
	}

	@Test
	public void editedPhotoIsDrawnInItsOwnAreaAndPinchesAfterAFingerLifts() throws Exception {
		// The editor is started on its own with mImagePath_High, without a chat behind it.
		File shot = picture(RuntimeEnvironment.getApplication().getCacheDir(), "camera_2.png");
		Intent edit = new Intent().putExtra("mImagePath_High", shot.getPath());
		PhotosEditActivity editor = Robolectric.buildActivity(PhotosEditActivity.class, edit).setup().get();
		View root = editor.getWindow().getDecorView();
		// Laying the window out at 480×1000 gives the image view a real size for the drawing
		// checks.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1000);
		View image = editor.findViewById(R.id.photosedit_img);
		assertTrue(image.getTop() > 0); // below the title bar
		Rect fitted = drawn(image);
		// A square picture fitted into a taller view is centred vertically, within 1 px.
		assertEquals(image.getHeight() / 2f, fitted.exactCenterY(), 1f); // the square picture, centred

		// three fingers were down and the first one lifted: the two left have ids 1 and 2
		image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100));
		// The previous event put pointer index 1 (id 2) down, encoded above
		// ACTION_POINTER_INDEX_SHIFT, with a 100 px spread. Moving to a 200 px spread doubles the
		// distance, so the drawn picture must grow.
		image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 200));
		assertTrue(drawn(image).height() > fitted.height());
	}

	@Test
	public void historyVoicePlayersAreReleasedAndAMissingClipResetsItsIcon() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every player created is recorded. ASSERT makes any call in a wrong state fail the test.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // as a device throws
			players.add(shadow);
		});
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HistoryChatRecordView.class)
				.putExtra("account", "lisi").putExtra("name", "李四").putExtra("myname", "张三");
		ActivityController<HistoryChatRecordView> screen = Robolectric.buildActivity(HistoryChatRecordView.class, open).setup();
		String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp3").getPath();
		// Registering an IOException for this path makes setting the data source fail for that
		// clip.
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("no such file"));
		RelativeLayout gone = voiceRow(screen.get(), missing);
		screen.get().playsound(gone);
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		// The failed clip must still release its player (END) and put the other side's normal icon
		// back.
		assertEquals(R.drawable.record_other_normal, shadowOf(((ImageView) gone.getChildAt(0)).getDrawable()).getCreatedFromResId());

		// This file is never written: the media info provider set in TestSupport.useServer answers
		// every source as a half-second clip.
		RelativeLayout clip = voiceRow(screen.get(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "send_1.mp3").getPath());
		screen.get().playsound(clip); // plays
		screen.get().playsound(clip); // stops
		screen.get().playsound(clip); // plays again
		// Playing, stopping and playing again create three players. The stopped one must be ENDed,
		// and destroying the screen must end the one still playing.
		assertEquals(3, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
		screen.destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
	}

	@Test
	public void heldVoiceButtonSendsPathAndSecondsOnRelease() throws Exception {
		ChatMain_Activity chat = openChat();
		// The row count is taken before holding, to show that nothing is added while the button is
		// down.
		int before = list(chat).getAdapter().getCount();
		View ptt = TestSupport.holdVoiceButton(chat); // held for a second and a half
		assertEquals(before, list(chat).getAdapter().getCount()); // nothing is sent while held
		// pendingText is the path the recorder writes to, and writing three bytes there leaves a
		// non-empty file for the release to send.
		Files.write(new File(chat.pendingText).toPath(), new byte[] { 1, 2, 3 }); // what the recorder wrote
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.run(3000);

		IMMessage voice = last(chat);
		assertEquals(4, voice.getTransType());
		// The voice content is the path, a newline and the whole seconds held, so 1.5 s held gives
		// at least 1.
		String[] parts = voice.getContent().split("\n");
		assertEquals(chat.pendingText, parts[0]);
		assertTrue(Integer.parseInt(parts[1]) >= 1);
		assertEquals(0, voice.getState());
		assertTrue(Arrays.toString(server.poll("lisi")).contains("\n" + parts[1]));
		// The row shows the seconds followed by a ″ sign.
		assertEquals(parts[1] + "″", ((TextView) lastRow(chat).findViewById(R.id.img_sign_tv)).getText().toString());
	}

	@Test
	public void cancelledVoiceGestureEndsTheRecording() throws Exception {
		ChatMain_Activity chat = openChat();
		View ptt = TestSupport.holdVoiceButton(chat);
		Files.write(new File(chat.pendingText).toPath(), new byte[] { 1, 2, 3 }); // what the recorder wrote
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)); // the parent took the gesture
		TestSupport.run(2000);
		// A cancel ends like a release: the recording overlay hides and a voice message is still
		// added.
		assertEquals(View.GONE, chat.voiceRecordLayout.getVisibility());
		assertTrue(last(chat).getContent().startsWith(chat.pendingText + "\n"));
	}

	/**
	 * The BusyMicrophone shadow makes MediaRecorder.start throw. Releasing must then add no row
	 * and still hide the overlay.
	 */
	@Test
	@Config(shadows = BusyMicrophone.class)
	public void voiceRecorderThatCannotStartSendsNothing() throws Exception {
		ChatMain_Activity chat = openChat();
		int before = list(chat).getAdapter().getCount();
		View ptt = TestSupport.holdVoiceButton(chat);
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.run(2000);
		assertEquals(before, list(chat).getAdapter().getCount());
		assertEquals(View.GONE, chat.voiceRecordLayout.getVisibility());
	}

	/** A microphone another app holds: the recorder does not start. */
	@Implements(MediaRecorder.class)
	public static class BusyMicrophone extends ShadowMediaRecorder {
		/**
		 * Replaces start for every MediaRecorder created while this test runs.
		 */
		@Implementation
		protected void start() {
			throw new IllegalStateException("start failed");
		}
	}

	@Test
	public void tonesAndPlayedClipsAreReleased() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every player created from here on is collected, the new-message tone's included.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ChatMain_Activity chat = openChat();
		chat.sendBroadcast(new Intent("com.talvefen.MessageComeReceive")); // the service's new-message tone
		View ptt = TestSupport.holdVoiceButton(chat);
		Files.write(new File(chat.pendingText).toPath(), new byte[] { 1, 2, 3 });
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.run(2000);
		View clip = lastRow(chat).findViewById(R.id.iiiii);
		clip.performClick(); // played to its end
		TestSupport.run(1000);
		clip.performClick(); // and again before the chat closes
		// The full close sequence of pause, stop and destroy, as a screen goes through when it is
		// left.
		controller.pause().stop().destroy();
		TestSupport.run(1000);
		// The test expects exactly four players, and each must have reached END once the chat is
		// destroyed.
		assertEquals(4, players.size());
		for (ShadowMediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void chatOpenedAgainHearsEachBroadcastOnce() throws Exception {
		ChatMain_Activity chat = openChat();
		Intent message = new Intent("ocs.newmessage");
		// newIntent redelivers the chat's own intent, as reopening a running chat does. The count
		// of receivers for ocs.newmessage must stay the same, so no second receiver is registered.
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(message).size();
		controller.newIntent(chat.getIntent());
		assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(message).size());
	}

	@Test
	public void recordingStoppedAtSixtySecondsKeepsItsLength() throws Exception {
		ChatMain_Activity chat = openChat();
		// The recording state is set by hand, as the timer thread would leave it after 60.2 s.
		chat.pendingText = new File(RuntimeEnvironment.getApplication().getCacheDir(), "send_1.mp3").getPath();
		Files.write(new File(chat.pendingText).toPath(), new byte[] { 1, 2, 3 });
		chat.audioRecorder = new AudioRecorder(chat.pendingText);
		chat.recordState = 1; // held, and the timer thread has counted to 60
		chat.recordSeconds = 60.2f;
		chat.messageHandler.sendEmptyMessage(1); // its last tick
		chat.messageHandler.sendEmptyMessage(0); // and the 60-second stop
		TestSupport.run(2000);
		// The length is stored as whole seconds, so 60.2 gives 60.
		assertEquals(chat.pendingText + "\n60", last(chat).getContent());
	}

	@Test
	public void fileIsUploadedForThePartnerAndReceivedFileDownloads() throws Exception {
		ChatMain_Activity chat = openChat();
		// picture() writes PNG bytes even under a .txt name. Only the name matters to the file
		// offer.
		File report = picture(Environment.getExternalStorageDirectory(), "Download/report.txt");
		chat.findViewById(R.id.ivPopUp).performClick();
		// Grid item 5 asks for a file. The picker's answer (result code 2 with the filepath extra)
		// is handed back directly, and the dialog's left button confirms the send.
		grid(chat).performItemClick(null, 5, 5); // 文件
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		shadowOf(chat).receiveResult(pick.intent, 2, new Intent().putExtra("filepath", report.getPath()));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		TestSupport.run(3000);
		String offered = Arrays.toString(server.poll("lisi"));
		assertTrue(offered.contains("report.txt"));
		assertEquals(0, last(chat).getState());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here opens a .txt file
		// Opening the sent file finds no activity for it, so the chat shows a toast.
		lastRow(chat).findViewById(R.id.wisha001).performClick();
		assertEquals("很抱歉，没有打开该文件的程序~", ShadowToast.getTextOfLatestToast());

		byte[] notes = "会议纪要".getBytes("UTF-8");
		// A file offered by the partner shows 未接收 until its row is tapped. It then downloads into
		// TRANS_FILE_DIR, the row shows 已接收, and the partner is told.
		server.sendFile("lisi", "zhangsan", "notes.txt", notes);
		awaitMessages(chat, 2);
		assertEquals("未接收", ((TextView) lastRow(chat).findViewById(R.id.tv_chatcontent2)).getText().toString());
		lastRow(chat).findViewById(R.id.wisha001).performClick();
		TestSupport.run(3000);
		assertArrayEquals(notes, Files.readAllBytes(new File(FilePaths.TRANS_FILE_DIR, "notes.txt").toPath()));
		assertEquals("已接收", ((TextView) lastRow(chat).findViewById(R.id.tv_chatcontent2)).getText().toString());
		assertTrue(Arrays.toString(server.poll("lisi")).contains("成功接收了文件notes.txt"));
	}

	@Test
	public void failedMessageIsResent() throws Exception {
		ChatMain_Activity chat = openChat();
		int port = server.port();
		// With the server stopped the next send fails, which shows as state 2 and a visible error
		// icon.
		server.stop();
		((EditText) chat.findViewById(R.id.formclient_text)).setText("在吗");
		chat.findViewById(R.id.formclient_btsend).performClick();
		TestSupport.run(3000);
		assertEquals(2, last(chat).getState());
		View error = lastRow(chat).findViewById(R.id.loading_error);
		assertEquals(View.VISIBLE, error.getVisibility());

		// The same port is reused so the address saved in the settings at login still reaches it.
		server = StubServer.start(port); // the server is back and the service logs in again
		service.destroy();
		startService();
		// Tapping the error icon asks whether to resend, and the left button confirms.
		error.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		TestSupport.run(3000);
		assertEquals(0, last(chat).getState());
		assertTrue(Arrays.toString(server.poll("lisi")).contains("在吗"));
	}

	@Test
	public void historyPagesExportsAndClears() throws Exception {
		ChatMain_Activity chat = openChat();
		((EditText) chat.findViewById(R.id.formclient_text)).setText("收到");
		chat.findViewById(R.id.formclient_btsend).performClick();
		// One sent message plus nine received makes ten stored messages, which awaitMessages waits
		// for.
		for (int i = 1; i <= 9; i++)
			server.sendChat("lisi", "zhangsan", "消息" + i);
		awaitMessages(chat, 10);

		chat.findViewById(R.id.right_btn).performClick();
		ChatPersonalInfoActivity card = (ChatPersonalInfoActivity) TestSupport.follow(chat, "ChatPersonalInfoActivity", 3000);
		card.chatRecord(null);
		HistoryChatRecordView history = (HistoryChatRecordView) TestSupport.follow(card, "HistoryChatRecordView", 3000);
		ListView rows = (ListView) history.findViewById(R.id.listview);
		// Ten messages show as two pages. The screen opens on the last page, which holds the
		// remaining 2, and the previous page holds 8.
		assertEquals(" /2", ((TextView) history.findViewById(R.id.history_tv_page)).getText().toString());
		assertEquals(2, rows.getAdapter().getCount());
		// The first page begins with the own 收到 message, shown under the myname display name.
		history.findViewById(R.id.history_btn_prev).performClick();
		assertEquals(8, rows.getAdapter().getCount());
		View own = rows.getAdapter().getView(0, null, rows);
		assertEquals("张三", ((TextView) own.findViewById(R.id.history_name)).getText().toString());
		assertEquals("收到", ((TextView) own.findViewById(R.id.history_content)).getText().toString());

		history.findViewById(R.id.history_btn_out).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		TestSupport.run(2000);
		// The export goes under StoragePaths' base path as OCS_ plus the partner's display name
		// and .txt, and is read back as UTF-8.
		String exported = new String(Files.readAllBytes(new File(StoragePaths.getBasePath() + "OCS_李四.txt").toPath()), "UTF-8");
		assertTrue(exported.contains("收到") && exported.contains("消息9"));

		// Confirmed deletion removes every stored message of this chat and closes the history
		// screen.
		history.findViewById(R.id.history_btn_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		assertEquals(0, LocalDataDao.getMsgCount(chat, "lisi"));
		assertTrue(history.isFinishing());
	}

	/** Opens the chat with lisi as the org tree does (the tree has stored his record) and starts the service. */
	private ChatMain_Activity openChat() throws Exception {
		LocalDataDao.savePerson(RuntimeEnvironment.getApplication(), server.person("lisi"), UUID.randomUUID() + "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMain_Activity.class);
		intent.putExtra("to", server.jid("lisi"));
		intent.putExtra("name", "李四");
		// setup() runs create, start, postCreate, resume and visible, so the chat is on screen
		// before the service starts.
		controller = Robolectric.buildActivity(ChatMain_Activity.class, intent).setup();
		startService();
		return controller.get();
	}

	/** Lets the service poll until the chat with lisi holds n messages (at most 15 s). */
	private static void awaitMessages(ChatMain_Activity chat, int n) {
		// Polls up to 30 rounds of 500 ms, 15 s in all. The extra 500 ms afterwards gives the
		// screen time to show the last stored message.
		for (int t = 0; t < 30 && LocalDataDao.getMsgCount(chat, "lisi") < n; t++)
			TestSupport.run(500);
		TestSupport.run(500);
	}

	private void startService() {
		// Only create() is called. The 2 s run gives the service time to connect before the test
		// acts.
		service = Robolectric.buildService(IMCoreService.class).create();
		TestSupport.run(2000);
	}

	/** A small PNG file. */
	private static File picture(File dir, String path) throws Exception {
		// Parent folders are made, so nested paths such as DCIM/Camera/p1.png work. The content is
		// always an 8×8 ARGB picture compressed as PNG.
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		Files.write(file.toPath(), out.toByteArray());
		return file;
	}

	/** Where the view draws its picture on its own canvas. */
	private static Rect drawn(View view) {
		// A Canvas subclass records the destination rectangle of the last drawBitmap(Bitmap, Rect,
		// Rect, Paint) call. The result is null if the view draws through another overload.
		Rect[] at = new Rect[1];
		view.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				at[0] = new Rect(dst);
			}
		});
		return at[0];
	}

	/** Two fingers with ids 1 and 2, at x 240, spread apart by the given distance. */
	private static MotionEvent twoFingers(int action, float spread) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			// Ids start at 1. Both fingers share x 240 and sit spread/2 above and below y 400, so
			// a spread of 100 puts them at 350 and 450.
			ids[i].id = i + 1;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = 240;
			at[i].y = 400 + (i == 0 ? -spread : spread) / 2;
		}
		// X and y precision are 1, and meta state, buttons, device, edge flags, source and flags
		// are all zero.
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** A history voice row as the adapter makes it: the clip's path, the play icon first. */
	private static RelativeLayout voiceRow(Context context, String path) {
		// The icon must be child 0 because the test reads getChildAt(0), and the clip's path goes
		// in the content description.
		RelativeLayout row = new RelativeLayout(context);
		row.addView(new ImageView(context));
		row.setContentDescription(path);
		return row;
	}

	private static GridView grid(ChatMain_Activity chat) {
		return (GridView) chat.findViewById(R.id.gridViewemo);
	}

	private static ListView list(ChatMain_Activity chat) {
		return (ListView) chat.findViewById(R.id.listview);
	}

	private static IMMessage last(ChatMain_Activity chat) {
		// last() and lastRow() take the adapter's final position, the newest row in these tests.
		return (IMMessage) list(chat).getAdapter().getItem(list(chat).getAdapter().getCount() - 1);
	}

	private static View lastRow(ChatMain_Activity chat) {
		// Builds a new row view without a convertView, so it reflects the adapter's current data.
		return list(chat).getAdapter().getView(list(chat).getAdapter().getCount() - 1, null, list(chat));
	}
}
