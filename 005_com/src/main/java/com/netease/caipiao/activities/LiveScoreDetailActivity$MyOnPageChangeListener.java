/*
 * Keeps the activity in step with swipes. When a page is selected, it records the page and points
 * the slider at that tab's list. It then unchecks every toggle and checks the one at the same
 * index, which runs the activity's onCheckedChanged for that tab.
 */
package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;

public class LiveScoreDetailActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{

    public LiveScoreDetailActivity$MyOnPageChangeListener(LiveScoreDetailActivity activity)
    {
        this.activity = activity;
        // Example: pageOffset 10 and pageSpan 100 give offsets of 120, 240 and 360.
        firstOffset = activity.pageOffset * 2 + activity.pageSpan;
        secondOffset = firstOffset * 2;
        thirdOffset = firstOffset * 3;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        activity.currentPage = position;
        activity.slider.setContentView(activity.tabViews[activity.currentPage]);
        for (int i = 0; i < activity.tabToggles.length; i++)
        {
            activity.tabToggles[i].setChecked(false);
        }

        activity.tabToggles[position].setChecked(true);
    }

    private int firstOffset;
    private int secondOffset;
    private int thirdOffset;
    private LiveScoreDetailActivity activity;
}
