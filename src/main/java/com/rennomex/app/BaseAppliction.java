/*
 * Serves as the app-wide Application object: once the current process is matched to a running
 * process name, it publishes itself through a static instance and context. It also keeps a list of
 * activities that register themselves, so exit() can finish them together, holds an init flag, and
 * reads the installed version code and name. Activities call addActivity in their onCreate.
 * getInstance and applicationContext stay null if the process-name lookup in onCreate finds
 * nothing.
 */
package com.rennomex.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.rennomex.app.model.VersionInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseAppliction extends Application {

	public final static String TAG = BaseAppliction.class.getSimpleName();

	/** 上一次显示页面的版本号 */
	public final static String KEY_LAST_SHOW_PAGE_CODE = "last_show_page_code";

	/** 启动时检查升级 */
	public final static String KEY_CHECK_UPGRADE_ON_START = "check_upgrade_on_start";
	
	private static BaseAppliction instance;

	public static Context applicationContext;
	
	private boolean hasInit = false;

	/**
	 * activity 管理
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			if (activity != null) {
				activity.finish();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.d(TAG,"应用程序初始化");
		
		//应用程序标示符
		int pID = android.os.Process.myPid();
		String proccessAppName = this.getAppName(pID);
		// The static fields are set only when the pid resolves to a named process; otherwise
		// getInstance() and applicationContext keep returning null.
		if(null == proccessAppName || "".equals(proccessAppName)){
			Log.d(TAG,"proccessAppName is null");
		}else{
			applicationContext = this;
			instance = this;
		}
	}

	public static BaseAppliction getInstance() {
		return instance;
	}

	/**
	 * Walks the running processes and returns the name of the one whose pid matches; a package
	 * lookup that throws for a process just moves the loop on, and null comes back when nothing
	 * matches.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			try {
				if (info.pid == pID) {
					pm.getApplicationLabel(pm
							.getApplicationInfo(info.processName,
									PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
				// 查找失败时继续下一个进程
			}
		}
		return processName;
	}

	public void setHasInit(boolean hasInit) {
		this.hasInit = hasInit;
	}

	public boolean hasInit() {
		return hasInit;
	}

	/**
	 * Reads versionCode and versionName of this package; if the lookup throws, the code is set to
	 * 0 and the name is left unset.
	 */
	public VersionInfo getVersion() {
		VersionInfo version = new VersionInfo();
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version.setCode(packageInfo.versionCode);
			version.setName(packageInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
			version.setCode(0);
		}
		return version;
	}
}
