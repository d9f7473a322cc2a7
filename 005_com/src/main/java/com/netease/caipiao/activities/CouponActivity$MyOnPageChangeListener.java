/*
 * Keeps the coupon screen's tab toggles in step with the pager. When a page is selected, it stores
 * the index as the activity's current tab and replays a click on the matching toggle, so swiping
 * goes through the same path as tapping.
 */
package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;

public class CouponActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        activity.currentTab = i;
        System.out.println((new StringBuilder("selectg=")).append(i).toString());
        // Page 0 maps to the first toggle, and every other index maps to the second. With two
        // pages, that other index is 1.
        if(i == 0)
            activity.onClick(activity.firstToggle);
        else
            activity.onClick(activity.secondToggle);
    }

    private CouponActivity activity;
    private int baseIndex;
    private int baseDouble;
    private int baseTriple;

    public CouponActivity$MyOnPageChangeListener(CouponActivity coupon)
    {
        super();
        activity = coupon;
        baseIndex = 2*activity.offset + activity.pageOffset;
        baseDouble = 2 * baseIndex;
        baseTriple = 3 * baseIndex;
    }
}
