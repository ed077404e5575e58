package com.rennomex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.rennomex.app.util.HttpClientUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host: launches the manifest's launcher activity as a new user would,
 * follows each activity the app starts and prints what is shown. Left out of the default test run.
 * mvn -q test -Dtest=AppStart#launch, with the stand-in server (stubs/WebServer.java) running.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null && intent.getComponent() != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			System.out.println("界面: " + activity.getClass().getSimpleName());
			ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
			if (pager != null) {
				for (int page = 0; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page);
					View goMain = activity.findViewById(R.id.go_main);
					System.out.println("  第" + (page + 1) + "页, go_main " + (goMain.getVisibility() == View.VISIBLE ? "显示" : "隐藏"));
				}
				System.out.println("  点击 go_main");
				activity.findViewById(R.id.go_main).performClick();
			}
			for (int wait = 0; wait < 50 && shadowOf(activity).peekNextStartedActivity() == null
					&& (pager != null || shadowOf(app).getBroadcastIntents().isEmpty()); wait++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			WebView webview = (WebView) activity.findViewById(R.id.webview);
			if (webview != null) {
				System.out.println("  WebView 加载: " + shadowOf(webview).getLastLoadedUrl());
			}
			for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
				System.out.println("  广播: " + broadcast.getAction());
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  对话框: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
						+ " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
						+ "] [" + dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText()
						+ "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
			}
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("  提示: " + ShadowToast.getTextOfLatestToast());
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	/** mvn -q test -Dtest=AppStart#userChange -Dmdserver.url=http://127.0.0.1:18080/mdserver/user/modify */
	@Test
	public void userChange() {
		if (System.getProperty("mdserver.url") == null) {
			System.setProperty("mdserver.url", "http://127.0.0.1:18080/mdserver/user/modify");
		}
		HttpClientUtil.main(new String[0]);
	}
}
