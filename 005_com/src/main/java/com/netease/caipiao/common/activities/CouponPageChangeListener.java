/*
 * Keeps the coupon tabs in step with ViewPager swipes.
 */
package com.netease.caipiao.common.activities;

import android.support.v4.view.ViewPager;

public class CouponPageChangeListener implements ViewPager.OnPageChangeListener {

	final CouponActivity activity;
	int firstTabOffset;
	int secondTabOffset;
	int thirdTabOffset;

	public CouponPageChangeListener(CouponActivity activity) {
		this.activity = activity;
		firstTabOffset = this.activity.baseOffset * 2 + this.activity.pageOffset;
		secondTabOffset = firstTabOffset * 2;
		thirdTabOffset = firstTabOffset * 3;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Sets currentTab, then replays a tap on that tab's button through onClick, so a swipe resets
	 * and reloads the tab as tapping does.
	 */
	public void onPageSelected(int selectedIndex) {
		this.activity.currentTab = selectedIndex;
		this.activity.onClick(this.activity.tabButtons[selectedIndex]);
	}
}
