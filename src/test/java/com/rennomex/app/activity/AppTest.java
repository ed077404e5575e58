package com.rennomex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.rennomex.app.BaseAppliction;
import com.rennomex.app.R;
import com.rennomex.app.util.PropertiesFilesUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final BaseAppliction app = (BaseAppliction) RuntimeEnvironment.getApplication();

	/** Lets the main looper run until the activity starts another or the time is up. */
	private Intent nextStarted(Activity activity) throws InterruptedException {
		for (int wait = 0; wait < 50 && shadowOf(activity).peekNextStartedActivity() == null; wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsPagesOnFirstRunThenMain() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(PageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putInt(BaseAppliction.KEY_LAST_SHOW_PAGE_CODE, app.getVersion().getCode()).commit();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void splashFailureShowsStorageHint() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putBoolean("finish", false);
		msg.setData(b);
		splash.myHandler.sendMessage(msg);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.sys_hint_storagenotengouh_app), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesShowGoMainOnLastPageAndItsClickStoresTheCode() throws Exception {
		Activity pages = Robolectric.buildActivity(PageActivity.class).setup().get();
		ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
		View goMain = pages.findViewById(R.id.go_main);
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page);
			assertEquals(page == 3 ? View.VISIBLE : View.INVISIBLE, goMain.getVisibility());
		}
		goMain.performClick();
		assertEquals((int) app.getVersion().getCode(), PreferenceManager.getDefaultSharedPreferences(app)
				.getInt(BaseAppliction.KEY_LAST_SHOW_PAGE_CODE, 0));
		assertEquals(MainActivity.class.getName(), nextStarted(pages).getComponent().getClassName());
	}

	@Test
	public void mainLoadsConfiguredUrlOnlyWithNetwork() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(PropertiesFilesUtils.getInstance().getProperty("/assets/config.properties", "url"),
				shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void telLinksGoToAnotherAppAndWebLinksStay() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webview = (WebView) main.findViewById(R.id.webview);
		assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "tel:10086"));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("tel:10086", intent.getDataString());

		assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "http://127.0.0.1/a"));
		assertEquals("http://127.0.0.1/a", shadowOf(webview).getLastLoadedUrl());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backWalksHistoryThenAsksToQuit() {
		Activity pages = Robolectric.buildActivity(PageActivity.class).setup().get();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webview = (WebView) main.findViewById(R.id.webview);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		shadowOf(webview).setCanGoBack(true);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(webview).setCanGoBack(false);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.sys_ask_quit_app), shadowOf(dialog).getMessage());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(pages.isFinishing());
	}

	@Test
	public void exitSkipsDestroyedActivities() {
		Activity pages = Robolectric.buildActivity(PageActivity.class).setup().destroy().get();
		app.exit();
		assertFalse(pages.isFinishing());
	}

	/** Serves the version body on the configured upgrade address and counts the requests. */
	private volatile String versionBody;
	private final AtomicInteger requests = new AtomicInteger();

	private HttpServer upgradeServer() throws Exception {
		URI uri = URI.create(PropertiesFilesUtils.getInstance().getProperty("/assets/config.properties", "upgrade_url"));
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), exchange -> {
			requests.incrementAndGet();
			byte[] bytes = versionBody.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	private String checkUpgrade() throws InterruptedException {
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int wait = 0; wait < 50 && shadowOf(app).getBroadcastIntents().isEmpty(); wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(app).getBroadcastIntents().isEmpty() ? null
				: shadowOf(app).getBroadcastIntents().remove(0).getAction();
	}

	@Test
	public void upgradeCheckOffersNewerVersionUntilNotWarn() throws Exception {
		HttpServer server = upgradeServer();
		try {
			versionBody = "{\"code\":" + app.getVersion().getCode() + ",\"name\":\"1.0\",\"url\":\"http://127.0.0.1/a.apk\"}";
			assertEquals("com.founder.message.action.UPGRADE_CHECK_COMPLETE", checkUpgrade());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());

			versionBody = "{\"code\":" + (app.getVersion().getCode() + 1) + ",\"name\":\"9.9\",\"url\":\"http://127.0.0.1/a.apk\"}";
			assertEquals("com.founder.message.action.UPGRADE_CHECK_COMPLETE", checkUpgrade());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("9.9", shadowOf(dialog).getMessage());
			click(dialog, DialogInterface.BUTTON_POSITIVE);
			assertEquals("http://127.0.0.1/a.apk", shadowOf(app).getNextStartedActivity().getDataString());

			checkUpgrade();
			click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
			assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
					.getBoolean(BaseAppliction.KEY_CHECK_UPGRADE_ON_START, true));

			assertNull(checkUpgrade());
			assertEquals(3, requests.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void upgradeCheckFailsOnEmptyOrBadReply() throws Exception {
		HttpServer server = upgradeServer();
		try {
			versionBody = "";
			assertEquals("com.founder.message.action.UPGRADE_CHECK_FAILURE", checkUpgrade());
			versionBody = "<html>";
			assertEquals("com.founder.message.action.UPGRADE_CHECK_FAILURE", checkUpgrade());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			server.stop(0);
		}
	}
}
