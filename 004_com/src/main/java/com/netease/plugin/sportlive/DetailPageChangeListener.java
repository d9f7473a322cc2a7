/*
 * When a swipe selects a ViewPager page other than the activity's selectedTab, clicks that page's
 * tab button so the activity's own tab click handling runs; scroll events are ignored.
 */
package com.netease.plugin.sportlive;

import android.support.v4.view.ViewPager;

public class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

	final LiveScoreDetailActivity activity;

	public DetailPageChangeListener(LiveScoreDetailActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {

		if (position != activity.selectedTab) activity.tabButtons[position].performClick();

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageScrollStateChanged(int state) {

	}
}
