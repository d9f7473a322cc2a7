/*
 * Keeps the tab buttons in step with swipes on the expert pager. When a page is selected, it
 * stores that index as the activity's selectedIndex and leaves only the button at that index
 * checked. The stride values are derived once, at construction, from the activity's stride and
 * offset.
 */
package com.netease.caipiao.common.activities;

import android.support.v4.view.ViewPager;

public class ExpertRecommendPageChangeListener implements ViewPager.OnPageChangeListener {

    final ExpertRecommendActivity activity;
    int stride;
    int doubleStride;
    int tripleStride;

    public ExpertRecommendPageChangeListener(ExpertRecommendActivity activity) {
        this.activity = activity;
        // Example: activity stride 10 and offset 5 give 25, 50 and 75.
        stride = activity.stride*2 + activity.offset;
        doubleStride = stride * 2;
        tripleStride = stride * 3;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        return;
    }

    @Override
    public void onPageSelected(int select) {
        activity.selectedIndex = select;
        System.out.println("selectg=" + select);

        // Every button is unchecked first, so exactly one button ends up checked.
        for (int i = 0; i < activity.tabButtons.length; i++) {
            activity.tabButtons[i].setChecked(false);
        }
        activity.tabButtons[select].setChecked(true);

    }

}
