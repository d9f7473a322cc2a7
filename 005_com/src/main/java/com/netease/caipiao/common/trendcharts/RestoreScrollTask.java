/*
 * Restores the scroll position saved for the chart's current mode. With no saved offset, the chart
 * and the scroll view go to the origin and the chart's scroll state is updated; otherwise the
 * chart gets both saved coordinates and the scroll view only the horizontal one.
 */
package com.netease.caipiao.common.trendcharts;

class RestoreScrollTask implements Runnable {

    @Override
    public void run() {
        int[] off = chart.offsetsByMode.get(chart.mode);
        if (off == null) {
            chart.viewHolder.chart.scrollTo(0, 0, false);
            chart.viewHolder.scrollView.scrollTo(0, 0);
            chart.viewHolder.chart.updateScroll(false);
        } else {
            chart.viewHolder.chart.scrollTo(off[0], off[1], false);
            chart.viewHolder.scrollView.scrollTo(off[0], 0);
        }
    }

    RestoreScrollTask(AbstractTrendChart chart) {
        this.chart = chart;
    }

    final AbstractTrendChart chart;
}
