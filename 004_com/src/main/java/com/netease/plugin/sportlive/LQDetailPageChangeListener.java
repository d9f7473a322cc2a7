/*
 * Keeps the tab toggles in step with pager swipes. When a page is selected, it clicks the toggle
 * button at the same index, and the activity's click handler then checks that tab and loads its
 * data.
 */
package com.netease.plugin.sportlive;

import android.support.v4.view.ViewPager;

public class LQDetailPageChangeListener implements
		ViewPager.OnPageChangeListener {

	final LQLiveScoreDetailActivity activity;

	public LQDetailPageChangeListener(
			LQLiveScoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.toggleButtons[position].performClick();
	}
}
