/*
 * Shows a full-screen splash, waits two seconds on a worker thread, then uses a main-thread
 * Handler to choose the next screen. The intro pages open when the installed version code differs
 * from the one stored by PageActivity, otherwise MainActivity opens. The splash finishes itself
 * after starting either one.
 */
package com.rennomex.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import com.rennomex.app.BaseAppliction;
import com.rennomex.app.R;
import com.rennomex.app.util.AppUtil;

public class SplashActivity extends BaseActivity {

	private BaseAppliction app;
	private SharedPreferences setting;

	public final static String TAG = BaseAppliction.class.getSimpleName();

	MyHandler myHandler;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BaseAppliction) this.getApplication();
		app.addActivity(this);
		setting = PreferenceManager.getDefaultSharedPreferences(this);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		// Window features must be requested before setContentView, which is called next.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.splash);
		// The no-argument Handler binds to the looper of the creating thread, here the main
		// thread, so handleMessage may start activities and show dialogs.
		myHandler = new MyHandler();
		/* 延迟两秒看到启动画面 */

		MyThread m = new MyThread();
		(new Thread(m)).start();
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Example: a fresh install has no stored code, so 0 is read; with version code 5 the pages
	 * open, and after the go_main tap stores 5, later launches go straight to MainActivity.
	 */
	private void RedirectMainActivity() {
		/*
		 * When goes to MainActivity, should check whether will show application
		 * page.
		 */
		boolean willShowPage = false;
		/* APP版本升级后，显示图标页住 */
		if (app.getVersion().getCode().intValue() != setting.getInt(
				BaseAppliction.KEY_LAST_SHOW_PAGE_CODE, 0)) {
			willShowPage = true;
		}
		if (willShowPage) {
			startActivity(new Intent(this, PageActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));

		}
		// Finishing removes the splash from the back stack, so back from the next screen does not
		// return here.
		finish();
	}

	class MyHandler extends Handler {
		public MyHandler() {
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		// 接受数据
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 此处可以更新UI
			Bundle b = msg.getData();
			// A true finish flag leads to the redirect; false shows the storage warning instead.
			boolean isFinish = b.getBoolean("finish");
			if (isFinish) {
				RedirectMainActivity();
			} else {
				AppUtil.ToastStorageNotEnoughDialog(SplashActivity.this.getApplicationContext());

			}
		}
	}

	class MyThread implements Runnable {
		public void run() {
			boolean isInitSuc = true;

			try {
				// An interrupted sleep is only logged; the message is still sent, just earlier.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			Bundle b = new Bundle();
			b.putBoolean("finish", isInitSuc);
			msg.setData(b);
			SplashActivity.this.myHandler.sendMessage(msg);

		}

	}

}
