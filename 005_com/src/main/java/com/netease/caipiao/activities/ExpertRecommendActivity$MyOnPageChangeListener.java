package com.netease.caipiao.activities;

import android.support.v4.view.ViewPager;

public class ExpertRecommendActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private int boundaryOne; 
    private int boundaryTwo ; 
    private int boundaryThree ; 
	private ExpertRecommendActivity activity;
	public  ExpertRecommendActivity$MyOnPageChangeListener(ExpertRecommendActivity activity) {
		this.activity = activity;
		boundaryOne  =  this.activity.tabOffset * 2 + this.activity.pageOffset;
        boundaryTwo  =  boundaryOne * 2;
        boundaryThree = boundaryOne * 3; 
	}

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Page index equals toggle index: four pages and four toggles, with 3 being More.
     */
    public void onPageSelected(int arg0) {
        // currentIndex may become 3 here, which is not a valid index into the news arrays.
        this.activity.currentIndex = arg0;
        System.out.println("selectg="+arg0);
        for(int i=0;i<activity.tabToggles.length;i++ ){
        	activity.tabToggles[i].setChecked(false);
        }
		activity.tabToggles[arg0].setChecked(true);
    }
    
}
