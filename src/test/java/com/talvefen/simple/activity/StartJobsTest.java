/*
 * Drives the app's start-up, login, server-settings, update-offer and exit flows under
 * Robolectric, against a StubServer that is started before each test and stopped after it. setUp
 * points the app at that server through TestSupport.useServer. Tests then launch the start screen,
 * fill and click real views, and check what the app leaves behind: stored preferences, AppConfig
 * statics, the MainApplication session, and the services and broadcasts recorded by the shadow
 * application. Exit paths go through exitStatusAfterClick, which installs a SecurityManager so
 * that the app's System.exit becomes a recorded status instead of ending the test JVM.
 */
package com.talvefen.simple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.MainApplication;
import com.talvefen.simple.TestSupport;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.ConfigDao;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.view.set.NSOptionsView;
import com.talvefen.stub.StubServer;

import java.security.Permission;

import net.yunxiaoyuan.pocket.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-5: app start, server settings, login, the update offer at login, logout. */
@RunWith(AppRunner.class)
public class StartJobsTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Started with port 0, so no test uses a fixed number; the port the app must end up with
		// is always read back through server.port().
		server = StubServer.start(0);
		TestSupport.useServer(server);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Each test gets its own server, so the one this test started is stopped here before the
		// next setUp starts another.
		server.stop();
	}

	@Test
	public void loginWithTheRightPasswordOpensMainAndTheNextStartGoesThere() throws Exception {
		TestSupport.loginAs("zhangsan", "123456");
		// The saved user name is stored encrypted, so it is decrypted with the same key string
		// before it is compared.
		assertEquals("zhangsan", AesCipher.decrypt(new SaveUserStore(app, "SaveUser").getUserName(), "ENCRYPTION_KEY_PLACEHOLDER"));
		// The session's database name is built from the host, the account and the server's domain,
		// so each server and account pair gets its own database.
		assertEquals("127.0.0.1-zhangsan@school.edu.db", ((MainApplication) app).getSession().getString("database_name"));
		// getNextStartedService removes the oldest unread service start, so this must be the first
		// read after the login; the login is expected to have started the message service.
		assertEquals(IMCoreService().getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// A launch after a successful login is the "next start" and must skip the login screen.
		assertEquals("Main_Activity", TestSupport.launch().getClass().getSimpleName());
	}

	@Test
	public void theFirstStartAppliesTheServerSettingsAddsAShortcutAndOpensLogin() {
		assertEquals("Login_Activity", TestSupport.launch().getClass().getSimpleName());
		assertEquals("127.0.0.1", AppConfig.host);
		assertEquals(server.port(), AppConfig.port);
		assertEquals("school.edu", ((MainApplication) app).getDomain());
		// get(0) expects the shortcut request to be the very first broadcast the app sends on its
		// first start.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(1, ((MainApplication) app).getSession().getInt("set_notif_vibration"));
		// After the first start the store no longer reports first use, so the first-start steps
		// run only once.
		assertFalse(new SaveUserStore(app, "SaveUser").isFirst());
	}

	@Test
	public void autoLoginRemembersThePasswordAndLogsInAtTheNextStart() throws Exception {
		Activity login = TestSupport.launch();
		((EditText) login.findViewById(R.id.lgoin_accounts)).setText("wangwu");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		// Turning on auto-login also ticks remember-password, which the next assertion checks.
		login.findViewById(R.id.auto_login).performClick();
		assertTrue(((CheckBox) login.findViewById(R.id.auto_save_password)).isChecked());
		// Switching silent mode on before the login is what leaves set_notif_sound at 0
		// afterwards.
		login.findViewById(R.id.silentMode).performClick();
		login.findViewById(R.id.login_btn).performClick();
		// follow runs the app until an activity with that name starts or the time in ms runs out,
		// and returns the current activity either way; a failed login therefore returns the login
		// screen.
		assertEquals("Main_Activity", TestSupport.follow(login, "Main_Activity", 30000).getClass().getSimpleName());
		assertEquals(0, ((MainApplication) app).getSession().getInt("set_notif_sound"));

		HessionFactoryService.setClientkey(null); // the app's process ends; the next start logs in by itself
		assertEquals("Main_Activity", TestSupport.follow(TestSupport.launch(), "Main_Activity", 30000).getClass().getSimpleName());
		// A client key set again after the automatic start shows that a real login took place.
		assertNotNull(HessionFactoryService.getClientkey());

		HessionFactoryService.setClientkey(null); // a single sign-on start names its own account: one login, with that account
		Intent sso = new Intent(app, Login_Activity.class).putExtra("account", "lisi").putExtra("password", "123456");
		Robolectric.buildActivity(Login_Activity.class, sso).setup();
		// Each of the 100 rounds drains every activity start recorded so far and then runs the app
		// for 100 ms, so a second login or a repeated Main start within about 10 s would push the
		// count to 2.
		int mains = 0;
		for (int i = 0; i < 100; i++, TestSupport.run(100))
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;)
				mains += next.getComponent().getClassName().endsWith("Main_Activity") ? 1 : 0;
		assertEquals(1, mains);
		// The single sign-on account replaces the stored user name.
		assertEquals("lisi", AesCipher.decrypt(new SaveUserStore(app, "SaveUser").getUserName(), "ENCRYPTION_KEY_PLACEHOLDER"));
	}

	@Test
	public void loginWithAWrongPasswordShowsTheServersMessage() {
		Activity login = TestSupport.launch();
		((EditText) login.findViewById(R.id.lgoin_accounts)).setText("zhangsan");
		((EditText) login.findViewById(R.id.login_password)).setText("654321");
		login.findViewById(R.id.login_btn).performClick();
		// Only 5 s are allowed, because Main is not expected; follow hands back the login screen.
		assertEquals("Login_Activity", TestSupport.follow(login, "Main_Activity", 5000).getClass().getSimpleName());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// No client key remains, so the rejected login kept no session.
		assertNull(HessionFactoryService.getClientkey());
	}

	@Test
	public void serverSettingsAreSavedAppliedAndOfferedAgain() throws Exception {
		// A second server, so the test can see the login move to the port typed in the settings.
		StubServer other = StubServer.start(0);
		try {
			Activity login = TestSupport.launch();
			NSOptionsView options = openServerSettings(login);
			assertEquals("127.0.0.1", text(options, R.id.set_ip_et));
			((EditText) options.findViewById(R.id.set_port_et)).setText("" + other.port());
			// right_btn saves the settings and closes the screen. The next three checks show the
			// new port in the IPPort store, in AppConfig and in the application.
			options.findViewById(R.id.right_btn).performClick();
			assertTrue(options.isFinishing());
			assertEquals(other.port(), new SaveUserStore(app, "IPPort").getPort());
			assertEquals(other.port(), AppConfig.port);
			assertEquals(other.port(), ((MainApplication) app).getPort());

			options = openServerSettings(login);
			((EditText) options.findViewById(R.id.set_port_et)).setText("1");
			options.findViewById(R.id.set_port_btn_select).performClick();
			ListView history = (ListView) latestPopup().getContentView().findViewById(R.id.list);
			assertEquals(2, history.getAdapter().getCount()); // the first server's port and the new one
			// Row 1 holds the second server's port: tapping its text puts that port back into the
			// field, as the following assertion shows.
			history.getAdapter().getView(1, null, history).findViewById(R.id.item_text).performClick();
			TestSupport.run(100);
			assertEquals("" + other.port(), text(options, R.id.set_port_et));
			options.findViewById(R.id.set_port_btn_select).performClick();
			history = (ListView) latestPopup().getContentView().findViewById(R.id.list);
			// delImage on the same row removes that port from the stored history.
			history.getAdapter().getView(1, null, history).findViewById(R.id.delImage).performClick();
			TestSupport.run(100);
			assertFalse(new ConfigDao(app).hasPort("" + other.port()));

			((EditText) login.findViewById(R.id.lgoin_accounts)).setText("lisi");
			((EditText) login.findViewById(R.id.login_password)).setText("123456");
			login.findViewById(R.id.login_btn).performClick();
			// Deleting the history entry leaves the saved settings as they were, so this login
			// goes to the second server, and that server then reports the account online.
			assertEquals("Main_Activity", TestSupport.follow(login, "Main_Activity", 30000).getClass().getSimpleName());
			assertEquals("ONLINE", other.person("lisi").getPresence());
		} finally {
			// In finally, so a failed assertion does not leave the second server running.
			other.stop();
		}
	}

	@Test
	public void aNewerVersionIsOfferedUntilDeclined() {
		Login_Activity login = (Login_Activity) TestSupport.launch();
		assertEquals("新版本更新(2024-09-01)", text(login.dialog, R.id.dialogTitle));
		// The left button accepts the update, which starts the update service with the download
		// path as its "url" extra.
		login.dialog.findViewById(R.id.dialogLeftBtn).performClick();
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals("com.talvefen.OCS_UPDATE_SERVICE", update.getAction());
		assertEquals("/mobile/ocs_update.apk", update.getStringExtra("url"));

		login = (Login_Activity) TestSupport.launch();
		// The right button declines the update and stores the offered version in the session under
		// "lastVerson".
		login.dialog.findViewById(R.id.dialogRightBtn).performClick();
		assertEquals("2.0", ((MainApplication) app).getSession().getString("lastVerson", ""));
		// With the declined version recorded, the next launch builds no dialog at all.
		assertNull(((Login_Activity) TestSupport.launch()).dialog);
	}

	@Test
	public void logoutFromSettingsAndExitFromThePortalStopTheServiceAndEndTheProcess() {
		TestSupport.loginAs("zhangsan", "123456");
		// Auto-login is switched on first so that the logout's clearing of it can be seen.
		new SaveUserStore(app, "SaveUser").setAutoLogin(true);
		Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		// zhuxiao is called directly with a null view; it clears auto-login at once, before the
		// dialog is confirmed.
		settings.zhuxiao(null);
		assertFalse(new SaveUserStore(app, "SaveUser").isAutoLogin());
		// The dialog's left button confirms; the app must end its process with status 0 and finish
		// the screen.
		assertEquals(0, exitStatusAfterClick(settings.confirmDialog.findViewById(R.id.dialogLeftBtn)));
		assertTrue(settings.isFinishing());
		assertEquals(IMCoreService().getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// getNextStoppedService removed the first stop above, so the check after the portal's exit
		// sees only the portal's own stop of the service.
		MicroPortal_Activity portal = Robolectric.buildActivity(MicroPortal_Activity.class).setup().get();
		portal.showExitDialog();
		assertEquals(0, exitStatusAfterClick(portal.exitDialog.findViewById(R.id.dialogLeftBtn)));
		assertTrue(portal.isFinishing());
		assertEquals(IMCoreService().getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void backOnTheLoginScreenAsksThenEndsTheProcess() {
		Login_Activity login = (Login_Activity) TestSupport.launch();
		login.onBackPressed();
		assertEquals("您确定要退出吗？", text(login.exitDialog, R.id.dialogText));
		// Confirming the exit dialog shown by back ends the process with status 0 and stops the
		// message service.
		assertEquals(0, exitStatusAfterClick(login.exitDialog.findViewById(R.id.dialogLeftBtn)));
		assertEquals(IMCoreService().getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * The service class is not imported here, so it is named in full once and reached through this
	 * method.
	 */
	private static Class<?> IMCoreService() {
		return com.talvefen.simple.activity.service.IMCoreService.class;
	}

	private NSOptionsView openServerSettings(Activity login) {
		// The "more" button starts the settings screen; getNextStartedActivity pops that start, so
		// an earlier unread start would be returned instead. The popped intent is then built into
		// a live activity, which also gets window focus after setup.
		login.findViewById(R.id.more).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(NSOptionsView.class, intent).setup().windowFocusChanged(true).get();
	}

	private static PopupWindow latestPopup() {
		// Returns the popup most recently shown anywhere in the application, which here is the
		// port-history list.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(Object parent, int id) {
		// parent must be an Activity or a Dialog: any other type fails the cast, and a null parent
		// ends in a NullPointerException.
		TextView v = parent instanceof Activity ? (TextView) ((Activity) parent).findViewById(id)
				: (TextView) ((android.app.Dialog) parent).findViewById(id);
		return v.getText().toString();
	}

	/** Clicks, then lets the app run until it ends the process; returns the status it asked for (-1 = none). */
	private static int exitStatusAfterClick(View button) {
		// A one-element array, because the anonymous manager can only write through an effectively
		// final local; -1 means no exit was seen.
		final int[] status = {-1};
		// checkExit records the status and throws, so the app's System.exit unwinds as an
		// exception and the test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit");
			}

			// Every other permission check passes, so only exit is intercepted; this also lets the
			// later setSecurityManager(null) go through.
			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			try {
				// The click may call exit at once, on this thread.
				button.performClick();
			} catch (SecurityException e) {
				// the app's System.exit, stopped here
			}
			// Otherwise the exit comes later, from queued work: up to 50 rounds of 100 ms (about 5
			// s) are run, stopping as soon as a status is recorded.
			for (int i = 0; i < 50 && status[0] < 0; i++) {
				try {
					TestSupport.run(100);
				} catch (SecurityException e) {
					// the app's System.exit, stopped here
				}
			}
		} finally {
			// In finally, so later tests run without the manager even when something here throws.
			System.setSecurityManager(null);
		}
		// Still -1 if the app never asked to exit within those rounds.
		return status[0];
	}
}
