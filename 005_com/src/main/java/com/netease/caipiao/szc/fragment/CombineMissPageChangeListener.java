/*
 * Keeps the tab strip in step with the pager: when a page is selected it unchecks every tab toggle
 * and checks the one at that position. It also stores the position as the fragment's current tab,
 * mirrors that page's search panel onto the search toggle and recomputes the totals.
 */
package com.netease.caipiao.szc.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ToggleButton;

public class CombineMissPageChangeListener implements ViewPager.OnPageChangeListener {
    final CombineMissBetttingFragment fragment;

    public CombineMissPageChangeListener(CombineMissBetttingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The loop clears every toggle first, then checks the chosen one; the analytics event fires
     * for every page except the first.
     */
    public void onPageSelected(int position) {
        int i = 0;
        do {
            if (i >= fragment.tabLayout.getChildCount()) {
                ((ToggleButton) fragment.tabLayout.getChildAt(position)).setChecked(true);
                fragment.currentTab = position;
                fragment.updateSearchToggle(fragment.currentTab);
                fragment.updateTotalAmount();
                if (position != 0) {
                    fragment.analytics.addEvent("miss_bet_new", fragment.pageTitles[2]);
                }
                return;
            }
            ((ToggleButton) fragment.tabLayout.getChildAt(i)).setChecked(false);
            i++;
        } while (true);
    }
}
