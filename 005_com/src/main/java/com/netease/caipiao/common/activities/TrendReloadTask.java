/*
 * Runnable that asks the trend-chart activity to update its period when it runs.
 */
package com.netease.caipiao.common.activities;

class TrendReloadTask implements Runnable {

    final TrendChartsActivity activity;

    TrendReloadTask(TrendChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updatePeriod();
    }
}
