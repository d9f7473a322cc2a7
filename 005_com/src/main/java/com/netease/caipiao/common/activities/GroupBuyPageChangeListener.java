/*
 * Keeps the activity's currentPage and sortType in step with the ViewPager, so swiping to page 0
 * selects the progress sort (2) and any other page the piece sort (6). Only the sort buttons are
 * redrawn; no data is loaded.
 */
package com.netease.caipiao.common.activities;

import android.support.v4.view.ViewPager;

/**
 * Feeds the ViewPager a fixed list of page views that already exist.
 */
public class GroupBuyPageChangeListener implements ViewPager.OnPageChangeListener {
	int pageStep;
	int tripleStep;
	int doubleStep;
	final GroupBuyActivity activity;
	
	public GroupBuyPageChangeListener(GroupBuyActivity activity) {
		this.activity = activity;
		// Computed from the activity fields once, at construction.
		pageStep = activity.pageBase * 2 + activity.pageOffset;
		doubleStep = pageStep * 2;
		tripleStep = pageStep * 3;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		activity.currentPage = position;
		if (position == 0) {
			activity.sortType = 2;
			activity.updateSortButtons();
		} else {
			activity.sortType = 6;
			activity.updateSortButtons();
		}
	}
}
