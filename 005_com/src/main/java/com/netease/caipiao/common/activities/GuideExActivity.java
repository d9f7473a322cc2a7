/*
 * Builds a three-page guide entirely in code, from a ViewPager with a row of indicator dots laid
 * over its bottom edge. Page changes update currentPage and move the focus dot. Only the last page
 * shows a start button and, if the config enables it and the configured package is not installed,
 * an install checkbox. finishGuide runs from that button or from a leftward swipe that starts on
 * the last page. It broadcasts the checkbox choice when the box is shown, then finishes and opens
 * MainActivity.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.ReadingLogRequest;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideExActivity extends BaseActivity implements View.OnClickListener {

	ViewPager viewPager;
	LinearLayout pointsLayout;

	CheckBox installCheckBox;

	int screenWidth;
	float startX;

	int currentPage;
	/**
	 * Must match the number of dots and pages built in onCreate; guideImages must hold at least
	 * this many entries, because each page indexes it.
	 */
	int pageCount = 3;
	
	int[] guideImages = new int[] {R.drawable.guide_img1, R.drawable.guide_img2, R.drawable.guide_img3};

	/**
	 * Tracks the selected page so dispatchTouchEvent can tell whether a swipe started on the last
	 * page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			updatePoints(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	}

	List<View> pageViews = new ArrayList<View>(3);

	/**
	 * Serves views that are already built instead of inflating them on demand. Each page's key
	 * object is its own view, which is why isViewFromObject compares references.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * 界面列表
		 */
		public List<View> pageViews;

		public MyPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * 获得当前界面数
		 */
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleBarMode = 0;
		super.onCreate(savedInstanceState);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		FrameLayout rootLayout = new FrameLayout(this);
		viewPager = new ViewPager(this);
		rootLayout.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		pointsLayout = new LinearLayout(this);
		pointsLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams pointsLayoutParams = new FrameLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT
		        );
		pointsLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Dots sit 28 dp above the bottom edge, centered horizontally.
		pointsLayoutParams.bottomMargin = StringUtils.dipToPx(this, 28);
		rootLayout.addView(pointsLayout, pointsLayoutParams);

		int pointSize = StringUtils.dipToPx(this, 12);
		// Each dot is a 12 dp square with a 12 dp left margin.
		for (int i = 0; i < pageCount; i++) {
			View point = new View(this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
			params.leftMargin = pointSize;
			pointsLayout.addView(point, params);
		}
		
		// Needs the dots added just above, because updatePoints reads pointsLayout children 0 to
		// pageCount - 1.
		updatePoints(0);

		for (int i = 0; i < pageCount; i++) {
			View view = View.inflate(this, R.layout.guide_ex, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.img_icon);
			imageView.setImageResource(guideImages[i]);

			View startButton = view.findViewById(R.id.btn_start);
			// Pages other than the last keep the start button's space but hide it. installCheckBox
			// is only assigned while building the last page, and finishGuide depends on that.
			if (i != pageCount - 1) {
				startButton.setVisibility(View.INVISIBLE);
			} else {
				startButton.setOnClickListener(this);
				installCheckBox = ((CheckBox) view.findViewById(R.id.cb_app));

				// The checkbox is shown only when the install prompt is enabled, a package name is
				// configured and that package is not installed on the device.
				if (AppState.getInstance().getAppConfig().isInstallPromptEnabled()) {
					String installPackage = AppState.getInstance().getAppConfig().getInstallPackage();
					if (!TextUtils.isEmpty(installPackage)) {
						boolean isInstalled = StringUtils.isAppInstalled(GuideExActivity.this, installPackage);
						if (!isInstalled) {
							installCheckBox.setText(AppState.getInstance().getAppConfig().getInstallText());
							installCheckBox.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			pageViews.add(view);
		}

		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// The content view is set only after the pager and dots are fully built.
		setContentView(rootLayout);
	}

	/**
	 * Gives the selected dot the focus background and every other dot the normal one.
	 */
	private void updatePoints(int selection) {
		for (int i = 0; i < pageCount; i++) {
			if (i == selection) {
				pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.guide_point_focus);
			} else {
				pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.guide_normal_point);
			}
		}
	}

	@Override
	public void onClick(View v) {
		finishGuide(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	private void finishGuide(final View view) {
		// Broadcasts the user's choice only when the checkbox was shown; the intent is limited to
		// this app's package.
		if (installCheckBox.getVisibility() == View.VISIBLE) {

			CheckBox cb = installCheckBox;
			Intent intent = new Intent();
			intent.setAction(NotificationHelper.installAppAction);
			intent.putExtra("install", cb.isChecked());
			intent.setPackage(getPackageName());
			sendBroadcast(intent);

			if ("com.netease.pris".equals(AppState.getInstance().getAppConfig().getInstallPackage())) {
				ReadingLogRequest readingLogRequest = new ReadingLogRequest();
				readingLogRequest.loadReadingLog("guide");
			}
		}

		finish();
		startActivity(new Intent(GuideExActivity.this, MainActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	boolean atLastPage = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A swipe counts only if currentPage was the last page when the finger went down.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			atLastPage = false;
			startX = ev.getX();

			if (currentPage == pageCount - 1) {
				atLastPage = true;
			}
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Finishes once the finger has moved left by more than 12 dp from the touch-down
			// point. The flag is cleared first so the rest of the gesture cannot call finishGuide
			// again.
			if (atLastPage && (ev.getX() - startX) < -StringUtils.dipToPx(this, 12)) {
				atLastPage = false;
				finishGuide(null);
			}
		}

		return super.dispatchTouchEvent(ev);
	}

}
