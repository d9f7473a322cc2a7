package com.netease.caipiao.common.activities;

class NewUserAideRefreshRunnable implements Runnable {
   
   final NewUserAideActivity activity;

   NewUserAideRefreshRunnable(NewUserAideActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.guidPageAdapter.selectPage(this.activity.selectedIndex, false);
   }
}
