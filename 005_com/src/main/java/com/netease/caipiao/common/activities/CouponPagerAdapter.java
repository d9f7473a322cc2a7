/*
 * Serves the fixed list of tab pages to the ViewPager, using each page's view itself as its key
 * and saving no state.
 */
package com.netease.caipiao.common.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CouponPagerAdapter extends PagerAdapter {

	final CouponActivity activity;
	public List<View> pages;

	public CouponPagerAdapter(CouponActivity activity, List pages)
	{
		this.activity = activity;
		this.pages = pages;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.pages.get(position));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return this.pages.size();
	}

	/**
	 * Adds the page at child index 0 and returns the view as its key, which isViewFromObject
	 * matches by identity and destroyItem removes again.
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(this.pages.get(position), 0);
		return this.pages.get(position);
	}

	public boolean isViewFromObject(View container, Object object) {
		return (container == object);
	}

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public void startUpdate(View container) {
	}

}
