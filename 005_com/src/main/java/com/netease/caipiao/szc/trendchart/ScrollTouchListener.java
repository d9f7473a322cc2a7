/*
 * While the strategy reports extra controls, keeps the chart's horizontal offset in step with the
 * scroll view during a touch.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
	final TrendChartsViewDialog dialog;

	ScrollTouchListener(TrendChartsViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motion) {
		if (dialog.strategy.hasExtraControls()) {
			if (motion.getAction() == MotionEvent.ACTION_DOWN) {
				dialog.lastScrollX = dialog.viewHolder.chartScrollView.getScrollX();
			} else if (motion.getAction() == MotionEvent.ACTION_MOVE) {
				dialog.lastScrollX = dialog.viewHolder.chartScrollView.getScrollX();
				// The offset is the negated scroll X, so scrolling 120 px right moves the chart to
				// -120 while keeping its Y.
				dialog.viewHolder.chartView.setOffset(-dialog.viewHolder.chartScrollView.getScrollX(),dialog.viewHolder.chartView.getOffY(), false);
			} else if (motion.getAction() == MotionEvent.ACTION_UP) {
				dialog.handler.postDelayed(new ScrollRunnable(this), 100);
			}
		}
		// Returning false lets the scroll view handle the event itself.
		return false;
	}
}
