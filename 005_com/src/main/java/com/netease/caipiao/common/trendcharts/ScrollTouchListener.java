/*
 * Tracks horizontal scrolling of the chart's scroll view. Down and move events record the scroll X
 * in the dialog, a move also shifts the chart to the negated scroll X with its Y offset kept, and
 * an up event schedules a resync 100 ms later.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

	final TrendChartsDialog dialog;

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            dialog.lastScrollX = dialog.chartViews.scrollView.getScrollX();
        } else
        if(event.getAction() == MotionEvent.ACTION_MOVE)
        {
            dialog.lastScrollX = dialog.chartViews.scrollView.getScrollX();
            dialog.chartViews.chart.setOffset(-dialog.chartViews.scrollView.getScrollX(), dialog.chartViews.chart.getOffY(), false);
        } else
        if(event.getAction() == MotionEvent.ACTION_UP)
            dialog.scrollHandler.postDelayed(new ScrollResetTask(this), 100L);
        // Returning false lets the scroll view still handle the event itself.
        return false;
    }
    
	ScrollTouchListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
