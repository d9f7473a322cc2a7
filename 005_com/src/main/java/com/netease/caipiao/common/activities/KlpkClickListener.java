/*
 * Logs event tag 17 under my_lottery, then calls startBet with the stored type and the key "klpk".
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class KlpkClickListener implements View.OnClickListener {
   
   final MyLotteryActivityNew activity;
   
   final int type;

   KlpkClickListener(MyLotteryActivityNew activity, int type) {
      this.activity = activity;
      this.type = type;
   }

   public void onClick(View view) {
      this.activity.eventTracker.addEvent("my_lottery", (CharSequence) activity.eventTags[17]);
      this.activity.startBet(type, "klpk");
   }
}
