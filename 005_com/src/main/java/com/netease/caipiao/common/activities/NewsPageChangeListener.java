/*
 * Keeps the tab buttons and NewsActivity.currentIndex in step with swipes in the pager.
 */
package com.netease.caipiao.common.activities;

import android.support.v4.view.ViewPager;
import android.widget.ToggleButton;

public class NewsPageChangeListener implements ViewPager.OnPageChangeListener {

	final NewsActivity activity;

	public NewsPageChangeListener(NewsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clears every tab button and then checks only the one at the new position, so exactly one
	 * ends up checked.
	 */
	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;

		for (ToggleButton tabButton : activity.tabButtons) {
			tabButton.setChecked(false);
		}
		activity.tabButtons[position].setChecked(true);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
