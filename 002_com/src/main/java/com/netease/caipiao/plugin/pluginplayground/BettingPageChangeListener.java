/*
 * Clears temporary overlay views and switches the page indicators when the betting ViewPager
 * changes page. It writes into the activity's shared fields. It removes every view in
 * chipViewsOnTable and tipViews from rootLayout and empties both lists. It then sets currentPage
 * to 1 for index 0 and to 2 for any other index; the activity uses currentPage to pick between its
 * two panel sets.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.support.v4.view.ViewPager;
import android.view.View;

//翻页处理
public class BettingPageChangeListener implements ViewPager.OnPageChangeListener {
	
	public BettingPageChangeListener(final PlayGroundBettingActivity activity){
		this.activity = activity;
	}
	
	final PlayGroundBettingActivity activity;

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int index) {
		
		for(final View v: activity.chipViewsOnTable){
			// The animation is cleared first so removal is immediate. A view removed while still
			// animating is kept drawing as a disappearing child until its animation ends.
			v.clearAnimation();
			activity.rootLayout.removeView(v);
		}
		activity.chipViewsOnTable.clear();
		
		for(final View v: activity.tipViews){
			v.clearAnimation();
			activity.rootLayout.removeView(v);
		}
		activity.tipViews.clear();
		if (index == 0) {// 第一页
			activity.currentPage = 1;
			activity.betLeftText.setVisibility((View.INVISIBLE));
			activity.betRightText.setVisibility(View.VISIBLE);
			activity.pointOne.setImageResource(R.drawable.play_point_choosed);
			activity.pointTwo.setImageResource(R.drawable.play_point_normal);
		} else {
			activity.currentPage = 2;
			activity.betLeftText.setVisibility((View.VISIBLE));
			activity.betRightText.setVisibility(View.INVISIBLE);
			activity.pointTwo.setImageResource(R.drawable.play_point_choosed);
			activity.pointOne.setImageResource(R.drawable.play_point_normal);
		}
	}

}
