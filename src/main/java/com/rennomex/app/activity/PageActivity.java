/*
 * Shows a four-page intro pager of full-screen images, with a go_main button that appears only on
 * the last page. The adapter builds each ImageView on first use, caches it in navImages and reuses
 * it when the pager asks again. Tapping the button records the installed version code under
 * KEY_LAST_SHOW_PAGE_CODE, which SplashActivity compares to decide whether to show these pages,
 * and then opens MainActivity.
 */
package com.rennomex.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.rennomex.app.BaseAppliction;
import com.rennomex.app.R;

public class PageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private BaseAppliction app;
	private ViewPager viewPager;
	/**
	 * The array length sets the page count, and each index equals the pager position.
	 */
	private ImageView[] navImages = new ImageView[4];
	private Button btnGoMain;
	private SharedPreferences setting;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.page_layout);
		app = (BaseAppliction) getApplication();
		app.addActivity(this);
		setting = PreferenceManager.getDefaultSharedPreferences(this);
		viewPager = findViewById(R.id.pager);
		btnGoMain = findViewById(R.id.go_main);
		btnGoMain.setOnClickListener(this);
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				ImageView view = navImages[position];
				container.removeView(view);
			}

			@Override
			public int getCount() {
				return navImages.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Drawables are looked up by name at runtime; for example, position 2 maps to
				// publicity_3, which getIdentifier resolves to its resource id.
				if (navImages[position] == null) {
					ImageView localImageView = new ImageView(
							PageActivity.this);
					localImageView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					localImageView.setImageResource(getResources()
							.getIdentifier(getImageFile(position), "drawable",
									getPackageName()));
					navImages[position] = localImageView;
				}
				ImageView localImageView = navImages[position];
				// Removing first keeps addView from throwing if the cached view is still attached
				// to this container.
				container.removeView(localImageView);
				container.addView(localImageView);
				return localImageView;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With four pages the button shows only at position 3; on positions 0 to 2 it is hidden
		// but keeps its layout space.
		if (position == navImages.length - 1) {
			btnGoMain.setVisibility(View.VISIBLE);
		} else {
			btnGoMain.setVisibility(View.INVISIBLE);
		}
	}

	private String getImageFile(int position) {
		String filename = "";
		switch (position) {
		case 0:
			filename = "publicity_1";
			break;
		case 1:
			filename = "publicity_2";
			break;
		case 2:
			filename = "publicity_3";
			break;
		case 3:
			filename = "publicity_4";
			break;
		}
		return filename;
	}

	@Override
	public void onClick(View view) {
		// Storing the current code makes the splash comparison match on later launches until the
		// version code changes.
		setting.edit()
				.putInt(BaseAppliction.KEY_LAST_SHOW_PAGE_CODE,
						app.getVersion().getCode()).commit();
		startActivity(new Intent(this, MainActivity.class));
	}
}
