/*
 * Runs IMCoreService, the service started by the login, against a fresh StubServer and checks four
 * things: incoming chat is polled, stored and acknowledged; outgoing text is sent; a lost session
 * is reported; and another account's presence is tracked. setUp logs in, takes the started-service
 * intent, creates the service from it and waits for the connect-success broadcast. Tests trigger
 * events on the server side and then use waitFor, which idles the main looper and sleeps until a
 * condition holds. Results are read from broadcasts recorded on the shadow application and from
 * LocalDataDao.
 */
package com.talvefen.simple.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.com.fenvavex.polabear.im.napi.NMessage;
import cn.com.fenvavex.polabear.im.napi.NPerson;
import cn.com.fenvavex.polabear.im.napi.chat.NChat;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.TestSupport;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.stub.StubServer;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The message service the login starts, against the stand-in server: zhangsan uses the app, lisi acts on the server. */
@RunWith(AppRunner.class)
public class IMCoreServiceTest {
	StubServer server;
	ServiceController<IMCoreService> service;
	/**
	 * Set when the instance is built; JUnit builds a new instance for each test.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		TestSupport.useServer(server);
		TestSupport.loginAs("zhangsan", "123456");
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(IMCoreService.class.getName(), started.getComponent().getClassName());
		// Built from the intent the login started, so the service receives the same extras it
		// would get in the app.
		service = Robolectric.buildService(IMCoreService.class, started).create();
		// Tests start only once the service reports it has connected.
		waitFor(() -> broadcast("com.ocs.connectsuccess") != null);
	}

	@After
	public void tearDown() {
		// Null if setUp failed before the service was built.
		if (service != null) {
			service.destroy();
		}
		server.stop();
	}

	@Test
	public void chatFromAnotherAccountIsPolledStoredAcknowledgedAndBroadcast() throws Exception {
		// A token for the receiving account, used after the chat arrives to read that account's
		// inbox on the server.
		String token = server.login("zhangsan");
		server.sendChat("lisi", "zhangsan", "下午开会");
		waitFor(() -> broadcast("ocs.newmessage") != null);
		// The newest "ocs.newmessage" broadcast carries the message as a parcel under
		// "ocsmessage.key".
		IMMessage got = broadcast("ocs.newmessage").getParcelableExtra("ocsmessage.key");
		assertEquals("下午开会", got.getContent());
		assertEquals(server.jid("lisi"), got.getFromSubJid());
		List<IMMessage> stored = LocalDataDao.getMsgs(app, "lisi");
		assertEquals("下午开会", stored.get(stored.size() - 1).getContent());
		// The server inbox must empty, which shows the service acknowledged the chat; a server
		// error counts as not yet and the wait keeps polling.
		waitFor(() -> {
			try {
				return server.services().getMessageSafe(token, null).length == 0;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void textSentFromTheAppReachesTheOtherAccountAndIsMarkedSent() throws Exception {
		IMMessage msg = send("收到");
		// send saves the message with state 1; state 0 means the service has sent it.
		waitFor(() -> state(msg) == 0);
		NMessage[] inbox = server.poll("lisi");
		// The newest item in the other account's inbox must be this chat.
		NChat chat = (NChat) inbox[inbox.length - 1];
		assertEquals("收到", chat.getContent());
		assertEquals(server.jid("zhangsan"), chat.getFrom());
	}

	@Test
	public void lostSessionMarksTheSendFailedAndBroadcastsTheDisconnect() throws Exception {
		// The session is ended on the server before sending, so the send must fail.
		server.kick("zhangsan");
		IMMessage msg = send("在吗");
		// State 2 marks the failed send.
		waitFor(() -> state(msg) == 2);
		waitFor(() -> broadcast("com.ocs.disconnect") != null && broadcast("com.ocs.connectfailure") != null);
	}

	@Test
	public void presenceChangeOfAnotherAccountUpdatesTheContact() throws Exception {
		NPerson lisi = server.person("lisi");
		TreeNodeData node = new TreeNodeData("0", lisi.getName(), lisi.getDisplayName(), "", 0, lisi);
		// nodeTreeList is static and shared, so the node is added for this test only and removed
		// in finally.
		NapiImp.nodeTreeList.add(node);
		try {
			server.setPresence("lisi", "BUSY");
			// getStatus turns the presence name into the tag the service writes onto the contact
			// node.
			waitFor(() -> NapiImp.getStatus("BUSY").equals(node.getTag()));
			Intent changed = broadcast("ocs.presence.changed");
			assertEquals(lisi.getName(), changed.getStringExtra("JID"));
			// A busy contact is still reported as available.
			assertTrue(changed.getBooleanExtra("isAvailable", false));
		} finally {
			NapiImp.nodeTreeList.remove(node);
		}
	}

	/** Saves and sends a text to lisi as the chat screen does ("ocs.sendmessage"). */
	private IMMessage send(String text) {
		IMMessage msg = new IMMessage();
		msg.setMsgId(UUID.randomUUID().toString());
		// The fields mirror what the chat screen stores; state 1 marks the message as not yet
		// sent.
		msg.setType(0);
		msg.setTransType(0);
		msg.setMsgType(1);
		msg.setState(1);
		msg.setContent(text);
		msg.setTime(System.currentTimeMillis() + "");
		// fromSubJid holds the conversation partner's JID.
		msg.setFromSubJid(server.jid("lisi"));
		// Stored before the broadcast, so state() can find it and the service can update it.
		LocalDataDao.saveMsg(app, "lisi", msg);
		app.sendBroadcast(new Intent("ocs.sendmessage").putExtra("oti.sendmsg", msg));
		return msg;
	}

	private int state(IMMessage msg) {
		for (Object o : LocalDataDao.getMsgs(app, "lisi")) {
			if (msg.getMsgId().equals(((IMMessage) o).getMsgId())) {
				return ((IMMessage) o).getState();
			}
		}
		// -9 stands for "not stored"; it matches neither 0 nor 2, so waitFor keeps waiting.
		return -9;
	}

	private Intent broadcast(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Scans from the end, so the newest broadcast with that action is returned.
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 300 rounds of 50 ms (about 15 s); the final assertion fails the test if the time
		// runs out.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
