/*
 * Asks the activity's page adapter to animate the bet button for the currently selected index,
 * passing false.
 */
package com.netease.caipiao.common.activities;

class NewUserAideRefreshRunnable implements Runnable {
   
   final NewUserAideActivity activity;

   NewUserAideRefreshRunnable(NewUserAideActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.guidPageAdapter.animateAnotherBetButton(this.activity.selectedIndex, false);
   }
}
