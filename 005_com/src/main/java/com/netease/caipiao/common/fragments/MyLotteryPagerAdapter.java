package com.netease.caipiao.common.fragments;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.caipiao.common.widget.PokerBetEmptyView;

import java.util.List;

/**
 * Serves a fixed list of page views. It holds either all three tab pages, or the single current
 * page in edit mode.
 */
public class MyLotteryPagerAdapter extends PagerAdapter {
    final MyLotteryFragment fragment;
    public List<View> pages;

    public MyLotteryPagerAdapter(MyLotteryFragment mylotteryfragment, List list)
    {
        super();
        fragment = mylotteryfragment;
        pages = list;
    }

    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        // Pauses a poker empty view's animation when its page leaves the pager. The page index is
        // used as the tab index.
        if(fragment.emptyViews[i] instanceof PokerBetEmptyView)
        {
            ((PokerBetEmptyView)fragment.emptyViews[i]).initView().setFaceUp(true);
        }
        ((ViewPager)view).removeView(pages.get(i));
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
    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView(pages.get(i), 0);
        // The page view itself is the key object, so isViewFromObject is an identity check.
        return pages.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    @Override
    public Parcelable saveState()
    {
        // No pager state is saved, so nothing is restored.
        return null;
    }

    @Override
    public void startUpdate(View view)
    {
    }
}
