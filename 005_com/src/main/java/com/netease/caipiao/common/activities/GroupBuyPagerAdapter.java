package com.netease.caipiao.common.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GroupBuyPagerAdapter extends PagerAdapter {
	public List<View> pages;
	final GroupBuyActivity activity;

	/**
	 * pages is kept by reference and indexed by pager position.
	 */
	public GroupBuyPagerAdapter(GroupBuyActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pages.get(arg1));
	}

	public void finishUpdate(View arg0) {
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(pages.get(arg1), 0);
		return pages.get(arg1);
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}

	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	/**
	 * Returning null keeps no pager state, so nothing is restored after recreation.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View arg0) {

	}

}
