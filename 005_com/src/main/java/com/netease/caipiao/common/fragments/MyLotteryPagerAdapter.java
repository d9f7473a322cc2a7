/*
 * Feeds a fixed list of page views to a ViewPager: each position adds or removes the view at that
 * index in pages, and the view itself serves as the page key. The fragment builds it over all
 * three page layouts or, in edit mode, a one-page list, and no state is saved.
 */
package com.netease.caipiao.common.fragments;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.caipiao.common.widget.PokerBetEmptyView;

import java.util.List;

public class MyLotteryPagerAdapter extends PagerAdapter {
    final MyLotteryFragment fragment;
    public List<View> pages;

    public MyLotteryPagerAdapter(MyLotteryFragment fragment, List pages)
    {
        super();
        this.fragment = fragment;
        this.pages = pages;
    }

    @Override
    public void destroyItem(View view, int position, Object object)
    {
        // Before a page leaves the pager, a poker empty view at the same index in the fragment is
        // turned face up.
        if(fragment.emptyViews[position] instanceof PokerBetEmptyView)
        {
            ((PokerBetEmptyView)fragment.emptyViews[position]).initView().setFaceUp(true);
        }
        ((ViewPager)view).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View view)
    {
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View view, int position)
    {
        ((ViewPager)view).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself, so identity marks the match.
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
    public void startUpdate(View view)
    {
    }
}
