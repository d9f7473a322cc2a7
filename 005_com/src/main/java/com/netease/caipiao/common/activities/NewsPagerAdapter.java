/*
 * Serves a fixed list of prebuilt page views to a ViewPager, using each view itself as the key of
 * its page.
 */
package com.netease.caipiao.common.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class NewsPagerAdapter extends PagerAdapter {

	final NewsActivity activity;

	public List<View> pages;

	public NewsPagerAdapter(NewsActivity activity, List pages) {
		super();
		this.activity = activity;
		this.pages = pages;
	}

	/**
	 * Detaches the view only; it stays in pages and can be attached again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * Attaches the page as child 0 and returns the view itself, which isViewFromObject matches by
	 * identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * No state is saved, so restoreState has nothing to read.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
