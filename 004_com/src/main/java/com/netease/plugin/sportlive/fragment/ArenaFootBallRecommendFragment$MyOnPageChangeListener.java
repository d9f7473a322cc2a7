/*
 * Keeps the recommendation fragment's label row, pager and analytics in step when a page is
 * selected. It collapses the soft keyboard for the page being left, moves curTab, checks only the
 * new label, scrolls the label strip by the signed offset, calls arenaInit and logs a page event.
 */
package com.netease.plugin.sportlive.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ToggleButton;

import plugin.sportlive.SportUtils;

public class ArenaFootBallRecommendFragment$MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{
    final ArenaFootBallRecommendFragment fragment;

    public ArenaFootBallRecommendFragment$MyOnPageChangeListener(ArenaFootBallRecommendFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        // Signed tab distance: going from tab 1 to tab 4 gives 3. It is taken before curTab
        // changes, just as collapseSoftInputMethod receives the old tab.
        int offset = position - fragment.curTab;
        fragment.collapseSoftInputMethod(fragment.curTab);
        fragment.curTab = position;
        for (int j = 0; j < fragment.gridLabels.getChildCount(); j++) {
            ((ToggleButton)fragment.gridLabels.getChildAt(j)).setChecked(false);
        }

        // A position with no label child leaves every label unchecked.
        if (fragment.gridLabels.getChildAt(position) != null) {
            ((ToggleButton)fragment.gridLabels.getChildAt(position)).setChecked(true);
        }

        fragment.gameViewPager.setCurrentItem(fragment.curTab);
        fragment.autoScroll(offset, fragment.curTab);
        fragment.arenaInit();
        // Positions 0 to 5 log the matching pagerEvents entry under "jjc_page_events"; any other
        // position logs nothing.
        switch (fragment.curTab) {
        case 0: 
            SportUtils.addEvent("jjc_page_events", fragment.pagerEvents[0]);
            break;
        case 1: 
            SportUtils.addEvent("jjc_page_events", fragment.pagerEvents[1]);
            break;
        case 2: 
            SportUtils.addEvent("jjc_page_events", fragment.pagerEvents[2]);
            break;
        case 3: 
            SportUtils.addEvent("jjc_page_events", fragment.pagerEvents[3]);
            break;
        case 4: 
            SportUtils.addEvent("jjc_page_events", fragment.pagerEvents[4]);
            break;
        case 5:
            SportUtils.addEvent("jjc_page_events", fragment.pagerEvents[5]);
            break;
        }
    }
    
}
