/*
 * Leaves edit mode on the owning activity, but does nothing while its deleting flag is true.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class DrawClickListener implements View.OnClickListener {
   
   final MyLotteryActivityNew activity;

   DrawClickListener(MyLotteryActivityNew activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      if (!this.activity.deleting) {
         this.activity.setEditMode(false);
      }
   }
}
