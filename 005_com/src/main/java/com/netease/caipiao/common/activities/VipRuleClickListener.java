/*
 * Opens a rule page through the app's UI bus. The t value is the current time in milliseconds
 * divided by 10000, so it changes every ten seconds: 29,999 ms gives 2 and 30,000 gives 3.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.context.AppState;

class VipRuleClickListener implements View.OnClickListener {
   
   final MyLotteryActivityNew activity;

   VipRuleClickListener(MyLotteryActivityNew activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      AppState.getInstance().getUiBus().openUri("http://images.example/swdp/game_rule/VIPdec.html?t=" + (System.currentTimeMillis() / 10000), null);
   }
   
}
