package com.rennomex.app.activity;

import android.app.Activity;

import com.rennomex.app.BaseAppliction;

/**
 * 应用内Activity的基类
 */
public class BaseActivity extends Activity {

	@Override
	protected void onDestroy() {
		((BaseAppliction) getApplication()).removeActivity(this);
		super.onDestroy();
	}
}
