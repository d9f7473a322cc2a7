/*
 * Keeps the tab toggles in step with the ViewPager. When a page is selected, its position becomes
 * the activity's currentIndex and only the toggle at that position is checked. The pager's four
 * pages line up with the four toggles, so the position indexes tabToggles directly.
 */
package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;

public class ExpertRecommendActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private int boundaryOne; 
    private int boundaryTwo ; 
    private int boundaryThree ; 
	private ExpertRecommendActivity activity;
	public  ExpertRecommendActivity$MyOnPageChangeListener(ExpertRecommendActivity activity) {
		this.activity = activity;
		// Example: with tabOffset 0 and pageOffset p, the boundaries are p, 2p and 3p.
		boundaryOne  =  this.activity.tabOffset * 2 + this.activity.pageOffset;
        boundaryTwo  =  boundaryOne * 2;
        boundaryThree = boundaryOne * 3; 
	}

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Swiping updates currentIndex here, and onRefresh and onScroll then act on this tab.
        this.activity.currentIndex = position;
        System.out.println("selectg="+position);
        // All toggles are cleared before one is set, so exactly one stays checked.
        for(int i=0;i<activity.tabToggles.length;i++ ){
        	activity.tabToggles[i].setChecked(false);
        }
		activity.tabToggles[position].setChecked(true);
    }
    
}
