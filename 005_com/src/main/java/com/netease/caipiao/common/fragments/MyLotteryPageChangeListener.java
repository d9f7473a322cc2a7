package com.netease.caipiao.common.fragments;

import android.support.v4.view.ViewPager;

/**
 * 监听当前Page
 */
public class MyLotteryPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyLotteryFragment fragment;

    /**
     * Switches the fragment's tab when the user swipes to another page.
     */
    public MyLotteryPageChangeListener(MyLotteryFragment mylotteryfragment)
    {
        fragment = mylotteryfragment;
    }

    @Override
    public void onPageSelected(int position)
    {
        // Repeated selection of the current tab is ignored. A real change resets paging and
        // reloads the new tab, with 10 as the page size, the same as PAGE_SIZE.
        if(fragment.currentTab != position)
        {
            fragment.requestPage = 1;
            MyLotteryFragment.access$4200(fragment, position);
            LotteryRequestCallback lotteryrequestcallback = new LotteryRequestCallback(fragment, fragment.currentTab, (Integer)fragment.tabTypes.get(fragment.currentTab));
            fragment.startOrderRequest(lotteryrequestcallback, fragment.requestPage, 10, ((Integer)fragment.tabTypes.get(fragment.currentTab)).intValue(), fragment.currentTab);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
