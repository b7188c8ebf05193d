/*
 * Tests the personal-info screen after a login to a fresh StubServer. Edits saved on the screen
 * must appear on the server's person record, and the camera-then-crop avatar flow must upload a
 * picture and show the cropped bitmap. openPersonalInfo starts the server, logs in, mounts
 * external storage and builds the screen through a controller that is kept so a test can pause and
 * resume it later. The photo flow is driven by hand: the test writes the camera's photo itself,
 * feeds results back with receiveResult, and builds the crop screen from the intent the info
 * screen started. MediaScanner answers the media-store call that the camera start makes.
 */
package com.talvefen.simple.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.TestSupport;
import com.talvefen.simple.activity.actionsheet.SheetColor;
import com.talvefen.simple.activity.imagetransfer.ImageFilterCropActivity;
import com.talvefen.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import net.yunxiaoyuan.pocket.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Personal info: saving reaches the server; a photo cropped on the crop screen becomes the avatar. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PersonalInfoTest {
	private StubServer server;
	/**
	 * Kept so that the crop test can pause and resume the same screen instance.
	 */
	private ActivityController<PersonalInfoActivity> controller;
	private PersonalInfoActivity info;

	@Before
	public void openPersonalInfo() throws Exception {
		server = StubServer.start(0);
		TestSupport.useServer(server);
		TestSupport.loginAs("zhangsan", "123456");
		// Storage is marked mounted before the screen is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
		info = controller.get();
		// Gives the screen time to fill in the logged-in user's info; the save test reads the name
		// from it.
		TestSupport.run(1000);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void savedInfoReachesTheServer() throws Exception {
		assertEquals("张三", ((TextView) info.findViewById(R.id.info_name)).getText().toString());
		((EditText) info.findViewById(R.id.info_cell)).setText("13911112222");
		((EditText) info.findViewById(R.id.info_email)).setText("zs@school.edu");
		((EditText) info.findViewById(R.id.info_content)).setText("天天向上");
		// changemyinfo submits the three edited fields; the next two seconds of running let the
		// save reach the server.
		info.findViewById(R.id.changemyinfo).performClick();
		TestSupport.run(2000);
		NPerson me = server.person("zhangsan");
		assertEquals("13911112222", me.getMobile());
		assertEquals("zs@school.edu", me.getEmail());
		assertEquals("天天向上", me.getHeart());
	}

	@Test
	public void croppedPhotoIsUploadedAndShown() throws Exception {
		// Registers MediaScanner under the MediaStore authority so that the camera start's
		// media-store call gets an answer.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		info.findViewById(R.id.info_img).performClick();
		// Tapping the avatar opens the action sheet; the camera item is picked by its text.
		clickSheetItem(ShadowDialog.getLatestDialog(), "拍照");
		Intent camera = shadowOf(info).getNextStartedActivity();
		// the camera writes its photo where the app asked
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		// pendingImagePath is where the app asked the camera to write, so the test puts a 200×100
		// JPEG there itself.
		FileOutputStream out = new FileOutputStream(ImageFilterCropActivity.pendingImagePath);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result carries no data: the screen finds the photo through the stored path, not
		// through the result intent.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);

		Intent cropIntent = shadowOf(info).getNextStartedActivity();
		ImageFilterCropActivity crop = Robolectric.buildActivity(ImageFilterCropActivity.class, cropIntent).setup().get();
		TestSupport.run(1500);
		crop.findViewById(R.id.imagefilter_crop_determine).performClick();
		TestSupport.run(2000);
		// 6 is the result code the crop screen sets after a successful crop; the same code is fed
		// back to the info screen below.
		assertEquals(6, shadowOf(crop).getResultCode());
		// The picture is read back through a different account's login, so it was stored on the
		// server under the logged-in account.
		assertNotNull(server.services().getPic(server.login("lisi"), "zhangsan"));

		shadowOf(info).receiveResult(cropIntent, 6, null);
		// Pausing and resuming runs the screen's resume path again before its image is read.
		controller.pause().resume();
		Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.info_img)).getDrawable()).getBitmap();
		// the default crop box: a centred square of 4/5 of the shorter side
		assertEquals(80, shown.getWidth());
		assertEquals(80, shown.getHeight());
	}

	@Test
	public void avatarSheetItemsShowTheirColor() {
		info.findViewById(R.id.info_img).performClick();
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		// The first sheet item's text colour must equal the colour parsed from SheetColor.Blue's
		// value.
		assertEquals(Color.parseColor(SheetColor.Blue.getValue()), ((TextView) items.getChildAt(0)).getCurrentTextColor());
	}

	/** Answers the media scan that starting the camera with a file:// output asks for. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * The remaining provider methods do nothing; only call is used.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Every child of lLayout_content is cast to TextView; if no text matches, an AssertionError
	 * names the missing item instead of the test silently clicking nothing.
	 */
	private static void clickSheetItem(Dialog sheet, String text) {
		ViewGroup items = (ViewGroup) sheet.findViewById(R.id.lLayout_content);
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			if (text.equals(((TextView) item).getText().toString())) {
				item.performClick();
				return;
			}
		}
		throw new AssertionError("no sheet item " + text);
	}
}
