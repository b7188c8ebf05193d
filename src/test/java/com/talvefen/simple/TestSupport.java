package com.talvefen.simple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.stub.StubServer;

import java.time.Duration;

import net.yunxiaoyuan.pocket.teacher.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test helpers for every area: the stand-in's address in the app's server settings, starting the
 * app from its launcher and logging in through the real screens. Activities are named by class
 * name so this file compiles while a screen is still out of the build.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Stores the stand-in's address in the "IPPort" settings, as the server settings screen
	 * (NSOptionsView / IpPortSaveListener) does; the app applies them when it starts. A test
	 * starts as a new process would: no session or org tree left over from an earlier test.
	 */
	public static void useServer(StubServer server) {
		// Static state outlives a test in the same JVM. Clearing the client key and both tree
		// lists makes each test start logged out with no tree.
		HessionFactoryService.setClientkey(null);
		NapiImp.nodeTreeList.clear();
		NapiImp.nodeSearchTreeList.clear();
		// The host plays the raw tones as half-second clips (Robolectric knows no media by itself).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		SaveUserStore ipPort = new SaveUserStore(RuntimeEnvironment.getApplication(), "IPPort");
		ipPort.setIp("127.0.0.1");
		ipPort.setPort(server.port());
		// Keeps only the part after '@', so "x@host" gives "host". A jid without '@' makes [1]
		// throw.
		ipPort.setDomain(server.jid("x").split("@")[1]);
		ipPort.setVoiceIp("127.0.0.1");
	}

	/**
	 * Starts the manifest's launcher activity and follows the screens it opens until none opens
	 * for three seconds; returns the one that shows.
	 */
	public static Activity launch() {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// 20000 is only an upper bound; with until null the walk normally ends after 3 s with no
		// new screen.
		return follow(start(main), null, 20000);
	}

	/**
	 * Starts the app, logs in on the login screen with the account (without domain) and password
	 * and returns Main_Activity once it shows (fails if it does not within 30 s).
	 */
	public static Activity loginAs(String user, String password) {
		Activity login = launch();
		// Compared by simple name so the class need not be on the compile path.
		if (!login.getClass().getSimpleName().equals("Login_Activity")) {
			throw new AssertionError("login screen expected, got " + login);
		}
		((EditText) login.findViewById(R.id.lgoin_accounts)).setText(user);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		Activity shown = follow(login, "Main_Activity", 30000);
		if (!shown.getClass().getSimpleName().equals("Main_Activity")) {
			throw new AssertionError("Main_Activity expected after login, got " + shown);
		}
		return shown;
	}

	/**
	 * Lets the main looper (and the app's own threads) run, starting every activity the app
	 * asks for, until the activity named {@code until} shows, or (until == null) none starts
	 * for three seconds, or timeoutMs passes. Returns the activity that shows last.
	 */
	public static Activity follow(Activity current, String until, long timeoutMs) {
		long quiet = 0;
		// Each round advances the looper clock 100 ms but waits only 20 ms of real time, which
		// gives the app's own threads a slice. timeoutMs counts looper time, so 20000 is 200
		// rounds.
		for (long t = 0; t < timeoutMs; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(20);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// An intent without a component is skipped and counts as a quiet round.
			if (next != null && next.getComponent() != null) {
				current = start(next);
				quiet = 0;
			} else {
				quiet += 100;
			}
			// With until set, quiet time never ends the loop; only the name or the timeout does.
			if (until != null ? current.getClass().getSimpleName().equals(until) : quiet >= 3000) {
				break;
			}
		}
		// Runs what the last round queued, with no further clock advance.
		shadowOf(Looper.getMainLooper()).idle();
		return current;
	}

	/** Switches a chat screen to voice and holds its voice button for a second and a half; returns the button. */
	public static View holdVoiceButton(Activity chat) throws InterruptedException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		chat.findViewById(R.id.ivptt).performClick();
		View ptt = chat.findViewById(R.id.send_ppt);
		// Only the press; the caller sends the matching UP or CANCEL.
		ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Real time rather than looper time, so the app's timer thread sees the hold.
		Thread.sleep(1500);
		run(300);
		return ptt;
	}

	/** Lets the main looper and the app's threads run for about ms milliseconds. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) {
		try {
			// Loaded by name through this class's loader; a missing class becomes an
			// AssertionError.
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the wait is only cut short.
			Thread.currentThread().interrupt();
		}
	}
}
