package com.rennomex.app.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.rennomex.app.BaseAppliction;
import com.rennomex.app.R;
import com.rennomex.app.model.VersionInfo;
import com.rennomex.app.util.HttpClientUtil;
import com.rennomex.app.util.JsonUtil;
import com.rennomex.app.util.PropertiesFilesUtils;

import org.json.JSONObject;

/**
 * 版本升级检查：从配置的升级地址读取最新版本（code、name、url），
 * 广播检查结果，有新版本时提示用户升级。
 */
public class UpgradeManager {

	public final static String TAG = UpgradeManager.class.getSimpleName();

	public final static String ACTION_UPGRADE_CHECK_COMPLETE = "com.founder.message.action.UPGRADE_CHECK_COMPLETE";

	public final static String ACTION_UPGRADE_CHECK_FAILURE = "com.founder.message.action.UPGRADE_CHECK_FAILURE";

	private Context context;

	private VersionInfo currentVersion;

	private UpgradeManager(Context context, VersionInfo currentVersion) {
		this.context = context;
		this.currentVersion = currentVersion;
	}

	public static UpgradeManager getInstance(Context context, VersionInfo currentVersion) {
		return new UpgradeManager(context, currentVersion);
	}

	/**
	 * 在后台检查升级，每次调用都重新检查
	 */
	public void execute() {
		new CheckTask().execute();
	}

	private class CheckTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			try {
				String url = PropertiesFilesUtils.getInstance().getProperty(
						"/assets/config.properties", "upgrade_url");
				String re = HttpClientUtil.get(url);
				return "".equals(re) ? null : new JSONObject(re);
			} catch (Exception e) {
				Log.e(TAG, "check upgrade error," + e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			if (json == null) {
				context.sendBroadcast(new Intent(ACTION_UPGRADE_CHECK_FAILURE));
				return;
			}
			context.sendBroadcast(new Intent(ACTION_UPGRADE_CHECK_COMPLETE));
			if (JsonUtil.getIntegerFromJsonObj(json, "code") > currentVersion.getCode()) {
				showUpgradeDialog(JsonUtil.getStringFromJsonObj(json, "name"),
						JsonUtil.getStringFromJsonObj(json, "url"));
			}
		}
	}

	private void showUpgradeDialog(String name, final String url) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.upgrade)
				.setMessage(name)
				.setPositiveButton(R.string.upgrade_now,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							}
						})
				.setNeutralButton(R.string.upgrade_later, null)
				.setNegativeButton(R.string.upgrade_not_warn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								PreferenceManager.getDefaultSharedPreferences(context).edit()
										.putBoolean(BaseAppliction.KEY_CHECK_UPGRADE_ON_START, false)
										.commit();
							}
						}).show();
	}
}
