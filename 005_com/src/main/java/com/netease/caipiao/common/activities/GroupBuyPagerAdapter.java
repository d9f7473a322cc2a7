/*
 * Serves a fixed list of page views to the ViewPager: each view is its own page key, so
 * isViewFromObject is a plain identity check. The list keeps every view, so removing a page from
 * the container lets it be added back later.
 */
package com.netease.caipiao.common.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GroupBuyPagerAdapter extends PagerAdapter {
	public List<View> pages;
	final GroupBuyActivity activity;

	public GroupBuyPagerAdapter(GroupBuyActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return pages.size();
	}

	/**
	 * The stored view is added to the container and returned as the page key.
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returning null keeps no pager state across recreation.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {

	}

}
