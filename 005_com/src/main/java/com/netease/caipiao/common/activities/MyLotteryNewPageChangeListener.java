/*
 * Keeps the activity's currentTab in step with the order pager. A real page change updates the
 * dots, the slider's list and the title animation, and loads page 1 of the new tab.
 */
package com.netease.caipiao.common.activities;

import android.support.v4.view.ViewPager;

public class MyLotteryNewPageChangeListener implements ViewPager.OnPageChangeListener
{

	public MyLotteryNewPageChangeListener(MyLotteryActivityNew activity)
	{
		this.activity = activity;
		startPage = this.activity.basePage * 2 + this.activity.pageSpan;
		midPage = startPage * 2;
		endPage = startPage * 3;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Called when the scroll state changes: SCROLL_STATE_IDLE,
		// SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING.
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// This method will be invoked when the current page is scrolled
	}

	@Override
	public void onPageSelected(int position)
	{
		// A repeated selection of the current tab does nothing. This guard also stops the
		// setCurrentItem call below from starting the work again.
		if (activity.currentTab != position)
		{
			int oldTab = activity.currentTab;
			activity.currentTab = position;
			activity.updatePageIndicator(position);
			activity.slider.setContentView(activity.listViews[activity.currentTab]);

			// Paging restarts at page 1 for the tab just selected.
			activity.pageNo = 1;
			activity.animateOrderTypeSwitch(oldTab, activity.currentTab);
			MyLotteryRequestCallback callback = new MyLotteryRequestCallback(activity, activity.currentTab);
			activity.requestOrders(callback, activity.pageNo, 10, activity.currentTab);
			activity.expertPager.setCurrentItem(activity.currentTab);
		}
	}

	final MyLotteryActivityNew activity;

	int startPage;

	int midPage;

	int endPage;
}
