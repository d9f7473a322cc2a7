/*
 * Keeps the group-buy activity in step with its pager. When a page settles, it stores the page
 * index as the activity's current page and picks the sort type that page lists by: page 0 uses
 * type 2 and any other page type 6. It then redraws the sort buttons. The constructor also derives
 * span values from the activity's page count and page offset.
 */
package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;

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
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentPage = position;
        if (position == 0) {
            this.activity.sortType = 2;
            this.activity.updateSortButtons();
        } else {
            this.activity.sortType = 6;
            this.activity.updateSortButtons();
        }
    }
}
