/*
 * Checks the status toggle that matches the page the pager settles on, after unchecking all
 * others, so page positions must match toggle indexes.
 */
package com.netease.plugin.sportlive;

import android.support.v4.view.ViewPager;

public class StatusPageChangeListener implements ViewPager.OnPageChangeListener {

    final LiveScoreActivity activity;
    public StatusPageChangeListener(LiveScoreActivity activity) {
        this.activity = activity;
        // For example, tabOffset 10 and pageGap 20 give pageBase 40, pageSecond 80 and pageThird
        // 120.
        pageBase = activity.tabOffset * 2 + activity.pageGap;
        pageSecond = 2 * pageBase;
        pageThird = 3 * pageBase;
    }

    int pageBase;
    int pageSecond;
    int pageThird;

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int index) {
        int i;
        for (i = 0; i < activity.statusToggles.length; i++) {
            activity.statusToggles[i].setChecked(false);
        }

        activity.statusToggles[index].setChecked(true);
    }
}
