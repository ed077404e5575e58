package com.rennomex.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.rennomex.app.BaseAppliction;
import com.rennomex.app.R;

public class AppUtil {

	/**
	 * 退出提示框：确定则结束所有Activity，取消则关闭提示框
	 */
	public static void QuitHintDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.com_dialog_title_quit)
				.setMessage(R.string.sys_ask_quit_app)
				.setPositiveButton(R.string.com_btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((BaseAppliction) activity.getApplication()).exit();
							}
						})
				.setNegativeButton(R.string.com_btn_cancel, null).show();
	}

	/**
	 * 存储空间不足提示（传入的是ApplicationContext，所以用Toast提示）
	 */
	public static void ToastStorageNotEnoughDialog(Context context) {
		Toast.makeText(context, R.string.sys_hint_storagenotengouh_app,
				Toast.LENGTH_LONG).show();
	}
}
