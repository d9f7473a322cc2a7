package com.netease.caipiao.plugin.pluginplayground;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

//适配器
public class BettingPagerAdapter extends PagerAdapter{ 

	final PlayGroundBettingActivity activity;
	
	/**
	 * The list is kept as passed. Index 0 is the dan page and index 1 the number page.
	 */
	public BettingPagerAdapter(final PlayGroundBettingActivity outer, final List<View> list){
		this.activity = outer;
		views = list;
	}
	
	public List<View> views;

	@Override
	public void destroyItem(final View arg0, final int arg1, final Object arg2) {

	}

	@Override
	public void finishUpdate(final View arg0) {

	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * Adds the stored page and returns that same view as the key, which isViewFromObject compares
	 * by identity.
	 */
	@Override
	public Object instantiateItem(final View arg0, final int arg1) {

		((ViewPager) arg0).addView(views.get(arg1), 0);
		return views.get(arg1);
	}

	@Override
	public boolean isViewFromObject(final View arg0, final Object arg1) {

		return arg0 == (arg1);
	}

	@Override
	public void restoreState(final Parcelable arg0, final ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {

		return null;
	}

	@Override
	public void startUpdate(final View arg0) {

	}

}
