/*
 * Closes NewUserAideActivity when a pay-success broadcast arrives. register subscribes to that
 * single action, so onReceive sees no other. unregister must follow a matching register call,
 * since unregistering a receiver that is not registered throws.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class NewUserAideReceiver extends BroadcastReceiver {
   
   final NewUserAideActivity activity;

   NewUserAideReceiver(NewUserAideActivity activity) {
      this.activity = activity;
   }

   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals(NotificationHelper.paySuccessAction))
         activity.finish();
   }
   
   public void register() {
      IntentFilter filter = new IntentFilter();
      filter.addAction(NotificationHelper.paySuccessAction);
      activity.registerReceiver(this, filter);
   }

   public void unregister() {
      activity.unregisterReceiver(this);
   }
   
}
