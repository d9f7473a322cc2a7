/*
 * Serves a list of prebuilt page views to a ViewPager. Each page object is the view itself: it is
 * added to the container on instantiate and removed on destroy, so isViewFromObject reduces to an
 * identity check. The list reference is kept as passed in, and no pager state is saved or
 * restored.
 */
package com.netease.caipiao.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CouponActivity$MyPagerAdapter extends PagerAdapter
{

    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager)container).removeView((View)views.get(position));
    }

    public void finishUpdate(View container)
    {
    }

    public int getCount()
    {
        // The page count follows the list's size, so the pager shows exactly as many pages as
        // views were supplied.
        return views.size();
    }

    public Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView((View)views.get(position), 0);
        return views.get(position);
    }

    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    public Parcelable saveState()
    {
        return null;
    }

    public void startUpdate(View container)
    {
    }

    private List views;
    private CouponActivity activity;

    public CouponActivity$MyPagerAdapter(CouponActivity couponActivity, List pageViews)
    {
        super();
        activity = couponActivity;
        views = pageViews;
    }
}
