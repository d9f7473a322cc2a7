/*
 * Records a tracking event under the my_lottery category, then opens CouponBuyActivity from the
 * owning activity on each tap.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

class CouponBuyClickListener implements View.OnClickListener {
   
   final MyLotteryActivityNew activity;

   CouponBuyClickListener(MyLotteryActivityNew activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.eventTracker.addEvent("my_lottery", "购买红包");
      Intent intent = new Intent(this.activity, CouponBuyActivity.class);
      this.activity.startActivity(intent);
   }
}
