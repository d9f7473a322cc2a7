/*
 * A Runnable that dismisses the given chart's popupHelper when run.
 */
package com.netease.caipiao.common.trendcharts;

class DismissDialogTask implements Runnable {

    @Override
    public void run() {
        chart.popupHelper.dismiss();
    }

    DismissDialogTask(AbstractTrendChart chart) {
        this.chart = chart;
    }

    final AbstractTrendChart chart;

}
