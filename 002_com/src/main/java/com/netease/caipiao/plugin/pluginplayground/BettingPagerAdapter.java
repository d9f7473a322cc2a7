/*
 * Supplies the two prebuilt betting pages to the ViewPager from a fixed list. instantiateItem adds
 * the page view at index 0 of the pager and returns the view itself as the key, which
 * isViewFromObject matches by identity. destroyItem never removes a page, so once added it stays
 * in the pager.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

//适配器
public class BettingPagerAdapter extends PagerAdapter{ 

	final PlayGroundBettingActivity activity;
	
	public BettingPagerAdapter(final PlayGroundBettingActivity activity, final List<View> views){
		this.activity = activity;
		this.views = views;
	}
	
	public List<View> views;

	@Override
	public void destroyItem(final View container, final int position, final Object object) {

	}

	@Override
	public void finishUpdate(final View container) {

	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(final View container, final int position) {

		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {

		return view == (object);
	}

	@Override
	public void restoreState(final Parcelable state, final ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {

		// Nothing is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void startUpdate(final View container) {

	}

}
