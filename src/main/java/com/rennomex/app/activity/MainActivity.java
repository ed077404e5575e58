/*
 * Hosts the app's main screen: a WebView that loads the URL read from the assets config when the
 * network is up. The WebView is set up for zoom, JavaScript, DOM storage, geolocation and an
 * extended user agent. Each onStart either runs the upgrade check or schedules LogoLaunch
 * directly. The receiver registered in onCreate schedules LogoLaunch on the shared timer when the
 * check reports success or failure, and onDestroy unregisters it and cancels that timer. Back
 * presses walk the WebView history before asking to quit.
 */
package com.rennomex.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rennomex.app.BaseAppliction;
import com.rennomex.app.R;
import com.rennomex.app.upgrade.UpgradeManager;
import com.rennomex.app.util.AppUtil;
import com.rennomex.app.util.CommonUtils;
import com.rennomex.app.util.PropertiesFilesUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

	private BaseAppliction app;

	private WebView webview;
	
	private SharedPreferences setting;
	private ProgressBar progressBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		app = (BaseAppliction) this.getApplication();
		app.addActivity(this);
		
		setting = PreferenceManager.getDefaultSharedPreferences(this);

		webview = this.findViewById(R.id.webview);

		WebSettings s = webview.getSettings();
		s.setBuiltInZoomControls(true);
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setSaveFormData(true);
		s.setJavaScriptEnabled(true);

		// 启用地理定位
		s.setGeolocationEnabled(true);
		// Geolocation data is kept in an app-private directory named geolocation.
		s.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());

 		s.setDomStorageEnabled(true);
 		//用户描述
 		String ua = s.getUserAgentString();
 		// Keeps the stock user agent and appends a marker token, which the server then receives
 		// with every request from this WebView.
 		s.setUserAgentString(ua+" HNW_CLIENT_FLAG/3");

		webview.requestFocus();
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		String url = "";
		// Without a connection only a toast is shown: no URL is loaded, progressBar stays
		// unassigned, and the WebView keeps its default clients.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			try {
				url = PropertiesFilesUtils.getInstance().getProperty(
						"/assets/config.properties", "url");
			} catch (IOException e) {
				Log.e("MainActivity",
						"get properties url error," + e.getMessage());
			}
			webview.loadUrl(url);
			progressBar = this.findViewById(R.id.blogList_progressBar);
			progressBar.setVisibility(View.VISIBLE);
			// The client receives the bar so it can show it on each page start and hide it once a
			// page has content.
			webview.setWebViewClient(new MyWebViewClient(progressBar));
			webview.setWebChromeClient(new WebChromeClient());
		}

		/*
		 * Listen for the result of the upgrade check
		 */
		receiver = new UpgradeCheckReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UpgradeManager.ACTION_UPGRADE_CHECK_FAILURE);
		intentFilter.addAction(UpgradeManager.ACTION_UPGRADE_CHECK_COMPLETE);
		registerReceiver(receiver, intentFilter);
	}
	
	private class MyWebViewClient extends WebViewClient{
		private ProgressBar progressBarRef=null;
		public MyWebViewClient(ProgressBar progressBar){
			this.progressBarRef = progressBar;
		}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
        	// mailto, geo and tel links go to whatever app handles ACTION_VIEW for that URI;
        	// everything else loads in this same WebView, and returning true tells the WebView not
        	// to load the URL on its own.
        	if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:"))
            {
              	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              	startActivity(intent);
            }
            else
            {
                view.loadUrl(url);
            }
        	return true;
        }

        @Override
        public void onPageFinished(WebView view,String url){//页面加载完
              super.onPageFinished(view,url);
              // A finished page with zero content height leaves the bar visible.
              if(view.getContentHeight()!=0){
            	  progressBarRef.setVisibility(View.GONE); 
              }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){//页面开始加载
        	super.onPageStarted(view, url, favicon);
        	progressBarRef.setVisibility(View.VISIBLE); 
        } 

     }
	
	/**
	 * Polls the WebView's progress once a second until it reaches 100 or the sleep is interrupted,
	 * then on the UI thread shows the WebView and hides the bar; the result string is the last
	 * progress value read.
	 */
	public class WebviewTask extends AsyncTask<String, Integer, String>{
		 private WebView webview;
		 private ProgressBar progressBar;
		 public WebviewTask(WebView webview, ProgressBar progressBar){
			 this.webview = webview;
			 this.progressBar = progressBar;
		 }
		@Override
		protected String doInBackground(String... params) {
			int count = this.webview.getProgress();
			Log.i("WebviewTask",count+"");
			while (count<100) {
				count = this.webview.getProgress();
				Log.i("WebviewTask",count+"");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					 Log.e("WebviewTask","Thread.sleep error"+e.getMessage());
					 break;
				}
			}
			return count+"";
		}
		
		@Override  
        protected void onPostExecute(String result) {
			webview.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
        }
	}
	

	/**
	 * 重写键盘返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back steps one page back inside the WebView; with none, the quit
		// confirmation dialog is shown instead of closing the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtil.QuitHintDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void uploadToServer() {

	}

	/**
	 * 清除webview Cookie
	 * 
	 * @param context
	 */
	private void removeCookie(Context context) {
		// createInstance must run before CookieSyncManager.getInstance(), which otherwise throws;
		// the final sync pushes the cleared cookie store to storage.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	private class LogoLaunch extends TimerTask {
		@Override
		public void run() {
			// Posts onto the UI thread because TimerTask.run executes on the Timer's own
			// background thread.
			runOnUiThread(new Runnable() {
				public void run() {
			
				}
			});
		}
	}

	private UpgradeCheckReceiver receiver;

	/** LogoLaunch 的定时器，onDestroy 时取消 */
	private final Timer timer = new Timer();

	private class UpgradeCheckReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// Both outcomes of the upgrade check lead to the same one-second delayed LogoLaunch.
			if (intent.getAction().equals(UpgradeManager.ACTION_UPGRADE_CHECK_COMPLETE)
					|| intent.getAction().equals(
							UpgradeManager.ACTION_UPGRADE_CHECK_FAILURE)) {
				timer.schedule(new LogoLaunch(), 1000);
			}
		}
	}

	/*
	 * Check upgrade according to the user preference.
	 */
	private void checkUpgradAndLogin() {
		
		// The preference defaults to true, so a user who never changed it gets the check; the
		// manager is built with this install's version info.
		if (setting.getBoolean(BaseAppliction.KEY_CHECK_UPGRADE_ON_START, true)) {
			UpgradeManager upgradeManager = UpgradeManager.getInstance(this,
					app.getVersion());
			upgradeManager.execute();
		} else {
			timer.schedule(new LogoLaunch(), 1000);
			
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		// Runs on every start, including returns from another activity, so the check or the
		// LogoLaunch scheduling repeats each time.
		checkUpgradAndLogin();
	}

	@Override
	protected void onDestroy() {

		// Unregistering pairs with registerReceiver in onCreate; cancelling the timer drops any
		// pending LogoLaunch.
		unregisterReceiver(receiver);
		timer.cancel();
		super.onDestroy();
	}

}
