/*
 * Adapts a given list of page views to a ViewPager. The views themselves serve as the page
 * objects: instantiateItem adds a page view and destroyItem removes it. Dropping page 1 or 2 turns
 * the activity's poker empty views face up.
 */
package com.netease.caipiao.common.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.caipiao.common.widget.PokerBetEmptyView;

import java.util.List;

public class MyLotteryNewPagerAdapter extends PagerAdapter
{

	public MyLotteryNewPagerAdapter(MyLotteryActivityNew activity, List pageViews)
	{
		this.activity = activity;
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(View container, final int position, Object object)
	{
		// Positions match tab indices only with the full five-page list. The edit-mode list has a
		// single page at position 0.
		if (position == 1 || position == 2)
		{
			((PokerBetEmptyView) this.activity.emptyViews[position]).initView().setFaceUp(true);
		}
		((ViewPager) container).removeView(this.pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container)
	{
	}

	@Override
	public int getCount()
	{
		return this.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView(this.pageViews.get(position), 0);
		return this.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// A plain identity check works because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View container)
	{
	}

	final MyLotteryActivityNew activity;

	public List<View> pageViews;
}
