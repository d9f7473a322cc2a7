/*
 * Runnable that makes the trend-chart activity request trend data when it runs.
 */
package com.netease.caipiao.common.activities;

class TrendStopTask implements Runnable {

    final TrendChartsActivity activity;

    TrendStopTask(TrendChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestTrendData();
    }
}
