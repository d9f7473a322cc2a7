/*
 * Deferred call that passes its two stored ints to showAddCouponAnimation on the activity when
 * run.
 */
package com.netease.caipiao.common.activities;

class PairCallRunnable implements Runnable {
   
   final MyLotteryActivityNew activity;

   final int first;
   final int second;

   PairCallRunnable(MyLotteryActivityNew activity, int first, int second) {
      this.activity = activity;
      this.first = first;
      this.second = second;
   }

   public void run() {
      this.activity.showAddCouponAnimation(first, second);
   }
}
