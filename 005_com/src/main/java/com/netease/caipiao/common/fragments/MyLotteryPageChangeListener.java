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
    public MyLotteryPageChangeListener(MyLotteryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position)
    {
        // Repeated selection of the current tab is ignored. A real change resets paging and
        // reloads the new tab, with PAGE_SIZE as the page size.
        if(fragment.currentTab != position)
        {
            fragment.requestPage = 1;
            fragment.selectTab(position);
            LotteryRequestCallback callback = new LotteryRequestCallback(fragment, fragment.currentTab, fragment.tabTypes.get(fragment.currentTab));
            fragment.startOrderRequest(callback, fragment.requestPage, MyLotteryFragment.PAGE_SIZE, fragment.tabTypes.get(fragment.currentTab).intValue(), fragment.currentTab);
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
