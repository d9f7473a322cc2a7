package com.netease.caipiao.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CouponActivity$MyPagerAdapter extends PagerAdapter
{

    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)views.get(i));
    }

    public void finishUpdate(View view)
    {
    }

    public int getCount()
    {
        // The activity passes exactly two pages, one per tab.
        return views.size();
    }

    /**
     * Adds the page at child index 0 and returns the view itself as the page key.
     */
    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)views.get(i), 0);
        return views.get(i);
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        // Works by identity because instantiateItem returns the page view as its key.
        return view == obj;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public Parcelable saveState()
    {
        // Saves nothing; pages always come from the list passed in.
        return null;
    }

    public void startUpdate(View view)
    {
    }

    private List views;
    private CouponActivity activity;

    public CouponActivity$MyPagerAdapter(CouponActivity coupon, List list)
    {
        super();
        activity = coupon;
        views = list;
    }
}
