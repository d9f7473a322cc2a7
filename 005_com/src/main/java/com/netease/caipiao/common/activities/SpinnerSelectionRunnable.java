/*
 * Scrolls the current tab's list to the stored position. The tab is read when the runnable runs,
 * not when it is built.
 */
package com.netease.caipiao.common.activities;

class SpinnerSelectionRunnable implements Runnable {
   
   final MyLotteryActivityNew activity;

   final int position;

   SpinnerSelectionRunnable(MyLotteryActivityNew activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   public void run() {
      activity.listViews[activity.currentTab].setSelection(position);
   }
}
