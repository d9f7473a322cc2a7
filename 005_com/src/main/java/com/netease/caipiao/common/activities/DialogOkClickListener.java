/*
 * Dialog button handler that calls submitDelete on the owning activity, whatever button index is
 * passed in.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class DialogOkClickListener implements android.content.DialogInterface.OnClickListener {
   
   final MyLotteryActivityNew activity;

   DialogOkClickListener(MyLotteryActivityNew activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      activity.submitDelete();
   }
}
