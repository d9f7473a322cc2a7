package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's currentPage and sortType in step with swipes: page 0 selects progress sort
 * (2), any other page selects piece sort (6).
 */
public class GroupBuyActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private GroupBuyActivity activity;
    private int pageSpan;
    private int secondPageOffset;
    private int thirdPageOffset;

    public GroupBuyActivity$MyOnPageChangeListener(GroupBuyActivity activity) {
        super();
        this.activity = activity;
        pageSpan = (activity.pageCount * 2) + activity.pageOffset;
        secondPageOffset = pageSpan * 2;
        thirdPageOffset = pageSpan * 3;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        this.activity.currentPage = arg0;
        if (arg0 == 0) {
            this.activity.sortType = 2;
            this.activity.updateSortButtons();
        } else {
            this.activity.sortType = 6;
            this.activity.updateSortButtons();
        }
    }
}
