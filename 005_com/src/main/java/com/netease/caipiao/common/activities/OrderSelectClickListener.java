/*
 * Starts deletion of chosen orders unless a delete is already running. It gathers hidden orders
 * into pendingDeletes, then either shows a toast asking for at least one order or shows dialog 6.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.util.ToastUtils;

class OrderSelectClickListener implements View.OnClickListener {
   
   final MyLotteryActivityNew activity;

   OrderSelectClickListener(MyLotteryActivityNew activity) {
      this.activity = activity;
   }
   
   public void onClick(View view) {
      if (!activity.deleting) {
         activity.collectHiddenOrders();
         if (activity.pendingDeletes.size() == 0) {
            ToastUtils.showToast(activity.getApplicationContext(), "请至少选择1个订单");
         } else {
            activity.showDialog(6);
         }
      }  
   }
}
