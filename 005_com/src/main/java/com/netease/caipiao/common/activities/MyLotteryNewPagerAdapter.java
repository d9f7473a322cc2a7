package com.netease.caipiao.common.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.caipiao.common.widget.PokerBetEmptyView;

import java.util.List;

/**
 * Pages are the given views themselves, shared with the activity's tab layouts.
 */
public class MyLotteryNewPagerAdapter extends PagerAdapter
{

	public MyLotteryNewPagerAdapter(MyLotteryActivityNew activity, List arg0)
	{
		this.activity = activity;
		this.pageViews = arg0;
	}

	@Override
	public void destroyItem(View arg0, final int arg1, Object arg2)
	{
		// Positions 1 and 2 hold the poker empty views, whose animation is stopped when the page
		// leaves.
		if (arg1 == 1 || arg1 == 2)
		{
			((PokerBetEmptyView) this.activity.emptyViews[arg1]).initView().setFaceUp(true);
		}
		((ViewPager) arg0).removeView(this.pageViews.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0)
	{
	}

	@Override
	public int getCount()
	{
		return this.pageViews.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1)
	{
		((ViewPager) arg0).addView(this.pageViews.get(arg1), 0);
		return this.pageViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View arg0)
	{
	}

	final MyLotteryActivityNew activity;

	public List<View> pageViews;
}
