/*
 * Dismisses the chart panel's popup helper whenever this runnable is run.
 */
package com.netease.caipiao.szc.trendchart;

class DismissDialogRunnable implements Runnable {
   final BaseTrendChart panel;

   DismissDialogRunnable(BaseTrendChart trendChartPanel) {
      this.panel = trendChartPanel;
   }

   @Override
   public void run() {
      this.panel.popupHelper.dismiss();
   }
}
