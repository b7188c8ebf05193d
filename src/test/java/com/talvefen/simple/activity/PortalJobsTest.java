/*
 * Drives the micro portal and news tabs of the main screen after a real login against an
 * in-process StubServer that each test starts and stops. setUp resets the portal activity's static
 * lists and debug mode so portals load as in a new process; tearDown destroys the message service
 * if a test started one, then stops the server. Tests reach a tab through openTab, which clicks
 * the main grid, lets the looper run and fetches the tab's activity from the LocalActivityManager.
 * click and layout give views real sizes and positions, so getChildAt finds rows. The news tests
 * read and write stored news through LocalDataDao, which the service also fills.
 */
package com.talvefen.simple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvefen.simple.AppRunner;
import com.talvefen.simple.MainApplication;
import com.talvefen.simple.TestSupport;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.BubbleNews;
import com.talvefen.simple.msg.bubblenews.BubbleNewsActivity;
import com.talvefen.simple.view.set.WebTestView;
import com.talvefen.stub.StubServer;

import java.lang.reflect.Method;

import net.yunxiaoyuan.pocket.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Micro portal and news tabs (jobs 13-14) as zhangsan uses them, against the stand-in in-process.
 */
@RunWith(AppRunner.class)
public class PortalJobsTest {
	private StubServer server;
	/**
	 * Only the news test sets this; it stays null otherwise, which tearDown checks before
	 * destroying.
	 */
	private ServiceController<IMCoreService> service;
	private Main_Activity main;

	@Before
	public void setUp() throws Exception {
		// the portal lists are static: start as a new process would
		MainApplication.debugMode = false;
		// These lists are static and outlive a test in the same JVM, so entries left by an earlier
		// test must not add to the grid count checked below.
		MicroPortal_Activity.titleList.clear();
		MicroPortal_Activity.nameList.clear();
		MicroPortal_Activity.iconList.clear();
		// Port 0 lets the server take any free port; the portal URL assertion reads the chosen one
		// back through server.port().
		server = StubServer.start(0);
		TestSupport.useServer(server);
		main = (Main_Activity) TestSupport.loginAs("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		if (service != null)
			service.destroy();
		server.stop();
	}

	@Test
	public void portalsLoadWithIconsAndOpenTheirPage() throws Exception {
		MicroPortal_Activity portal = (MicroPortal_Activity) openTab(0, "tabActivity01");
		GridView grid = (GridView) portal.findViewById(R.id.GridViewId01);
		// 6 built-ins, the stand-in's 2 portals, exit
		assertEquals(9, grid.getAdapter().getCount());
		// Position 6 is the first item after the six built-ins, so it is the first server portal.
		View notice = grid.getAdapter().getView(6, null, grid);
		assertEquals("通知公告", ((TextView) notice.findViewById(R.id.TextItemId)).getText().toString());
		assertNotNull("icon downloaded", ((ImageView) notice.findViewById(R.id.ImageItemId)).getDrawable());

		// click finds the row with getChildAt, which works only because openTab laid out the main
		// screen.
		click(grid, 6);
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://127.0.0.1:" + server.port() + "/mobile/portal/notice.html?clientKey="
				+ HessionFactoryService.getClientkey(), web.getStringExtra("url"));
		WebTestView page = Robolectric.buildActivity(WebTestView.class, web).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webviewshow);
		assertEquals(web.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
		assertEquals("通知公告", ((TextView) page.findViewById(R.id.title_web)).getText().toString());
		// The web page exposes a JavaScript bridge under this name; its class is not visible here,
		// so close is found by reflection and made accessible before invoke.
		Object bridge = shadowOf(webView).getJavascriptInterface("ocsandroid");
		Method close = bridge.getClass().getMethod("close");
		close.setAccessible(true);
		close.invoke(bridge);
		assertTrue(page.isFinishing());

		// Position 8 is the last item, the exit entry, which asks for confirmation in a dialog.
		click(grid, 8);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals("您确定要退出吗？", ((TextView) exit.findViewById(R.id.dialogText)).getText().toString());
		exit.findViewById(R.id.dialogRightBtn).performClick();
	}

	@Test
	public void newsItemAppearsAndIsDeleted() throws Exception {
		// The service is created before the tab opens so that news the server sends is received
		// and stored.
		service = Robolectric.buildService(IMCoreService.class).create();
		NewsPortal_Activity tab = (NewsPortal_Activity) openTab(2, "tabActivity03");
		server.sendNews("明天上午停课", "学校通知");
		// Checks storage up to 50 times, letting 200 units of app time run between checks, until
		// the new item is found.
		for (int i = 0; i < 50 && !stored(tab, "明天上午停课"); i++)
			TestSupport.run(200);
		TestSupport.run(500);
		// The count is read from storage instead of assumed, because other stored news may exist;
		// the label must show that same number.
		int count = LocalDataDao.getBubbleNewsCount(tab);
		GridView grid = (GridView) tab.findViewById(R.id.GridViewId01);
		View item = grid.getAdapter().getView(0, null, grid);
		assertEquals("系统消息(" + count + ")", ((TextView) item.findViewById(R.id.TextItemId)).getText().toString());

		click(grid, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		BubbleNewsActivity news = Robolectric.buildActivity(BubbleNewsActivity.class, open).setup().get();
		ListView list = (ListView) news.findViewById(R.id.mineList);
		layout(news);
		assertEquals(count + 1, list.getCount()); // the header row first
		// Row 0 is the header, so the scan starts at 1 and stops on the new item or at the end.
		int position = 1;
		while (position < list.getCount() && !"明天上午停课".equals(((BubbleNews) list.getItemAtPosition(position)).getContent()))
			position++;
		// getChildAt takes an index among the shown rows, so the first visible position is
		// subtracted from the adapter position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertEquals("明天上午停课", ((TextView) row.findViewById(R.id.news_content)).getText().toString());
		assertEquals("学校通知", ((TextView) row.findViewById(R.id.news_title)).getText().toString());

		// The listener is called directly with the found row; the dialog's left button confirms,
		// after which the list and storage each lose one item.
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		assertEquals(count, list.getCount());
		assertEquals(count - 1, LocalDataDao.getBubbleNewsCount(news));
		assertFalse(stored(news, "明天上午停课"));
	}

	@Test
	public void pullingTheNewsListLoadsTheOlderPage() {
		// Twelve items are stored, so the first page of 10 leaves 2 for the older page that the
		// pull loads.
		for (int i = 1; i <= 12; i++)
			LocalDataDao.saveBubbleNews(main, new BubbleNews("m" + i, "学校通知", "通知" + i, 0, "" + i));
		BubbleNewsActivity news = Robolectric.buildActivity(BubbleNewsActivity.class).setup().get();
		ListView list = (ListView) news.findViewById(R.id.mineList);
		layout(news);
		assertEquals(11, list.getCount()); // header + the newest 10
		// The page holds items 3 to 12 with the oldest of them just under the header; after the
		// pull items 1 and 2 sit above it, giving 13 rows.
		assertEquals("通知3", ((BubbleNews) list.getItemAtPosition(1)).getContent());

		// The list must show its top, header included, before a downward drag counts as a pull.
		list.setSelection(0);
		layout(news);
		// Down at y 10, move to y 400 over 50 ms, then up: a 390-pixel drag down.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 400, 0));
		TestSupport.run(1000);
		assertEquals(13, list.getCount());
		assertEquals("通知1", ((BubbleNews) list.getItemAtPosition(1)).getContent());
	}

	/**
	 * Only page 0 of stored news is searched, so an item beyond that page reads as not stored.
	 */
	private static boolean stored(Context context, String content) {
		for (Object news : LocalDataDao.getBubbleNewsPage(context, 0))
			if (content.equals(((BubbleNews) news).getContent()))
				return true;
		return false;
	}

	/**
	 * The main screen is laid out before the click so the grid has child views, and again after
	 * the tab opens so the tab's own views get sizes.
	 */
	private Activity openTab(int tab, String tag) {
		layout(main);
		click((GridView) main.findViewById(R.id.grid_view), tab);
		TestSupport.run(3000);
		Activity child = main.getLocalActivityManager().getActivity(tag);
		layout(main);
		return child;
	}

	/**
	 * performItemClick gets the position as both position and id.
	 */
	private static void click(AdapterView<?> grid, int position) {
		View child = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(child, position, position);
	}

	/**
	 * Measures and lays out the whole window at exactly 480 by 1600 pixels, so lists create their
	 * row views without a real screen.
	 */
	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
	}
}
