package com.netease.caipiao.szc.trendchart;

/**
 * Restores the saved scroll position of the current play type, or resets it when none is saved.
 */
class ScrollToIssueRunnable implements Runnable {
   final BaseTrendChart panel;

   ScrollToIssueRunnable(BaseTrendChart trendChartPanel) {
      this.panel = trendChartPanel;
   }

   @Override
   public void run() {
      int[] offset = this.panel.scrollOffsets.get(this.panel.playType);
      // When no offset is saved for this play type, both views go to the origin and the chart
      // updates its scroll state.
      if (offset == null) {
         this.panel.views.chartView.scrollTo(0, 0, false);
         this.panel.views.chartScrollView.scrollTo(0, 0);
         this.panel.views.chartView.updateScroll(this.panel.dataReady);
      } else {
         this.panel.views.chartView.scrollTo(offset[0], offset[1], false);
         // The scroll view follows only horizontally, and its vertical position stays at 0.
         this.panel.views.chartScrollView.scrollTo(offset[0], 0);
      }
   }
}
