/*
 * Opens UserInfoActivity from the owning activity on each tap, with no extras attached.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
   
   final MyLotteryActivityNew activity;

   UserInfoClickListener(MyLotteryActivityNew activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      Intent intent = new Intent(activity, UserInfoActivity.class);
      activity.startActivity(intent);
   }
}
