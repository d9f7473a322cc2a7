/*
 * Broadcast receiver bound to one MyLotteryActivityNew that turns app-wide notifications into
 * updates of its order lists, badge, avatar and account state. register builds a filter for the
 * twelve actions handled here and must run before any broadcast can arrive. unregister must pair
 * with it, since unregistering a receiver that is not registered throws. onReceive walks one
 * if/else chain on the action string, so each broadcast takes at most one branch. Broadcasts
 * registered this way arrive on the main thread, which lets every branch touch the activity's
 * views directly.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;

class MyLotteryReceiver extends BroadcastReceiver {
   
   final MyLotteryActivityNew activity;

   MyLotteryReceiver(MyLotteryActivityNew activity) {
      this.activity = activity;
   }

   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Login counts only when the isLoginSuccess extra is true. A failed-login broadcast matches
      // no later branch and is ignored.
      if ((NotificationHelper.loggedInAction.equals(action) && intent.getBooleanExtra("isLoginSuccess", false))
            || NotificationHelper.paySuccessAction.equals(action) || NotificationHelper.refreshOrderListAction.equals(action)) {
         // After a successful login, if the flipper still shows its first child, it advances to
         // the next one.
         if(NotificationHelper.loggedInAction.equals(action) && activity.flipper.getCurrentView() == activity.flipper.getChildAt(0))
            activity.flipper.showNext();
         // An order-list refresh goes through refreshView.startRefresh; login and payment call
         // reloadOrders instead.
         if(NotificationHelper.refreshOrderListAction.equals(action))
            activity.refreshView.startRefresh();
         else
            activity.reloadOrders();
      } else if (NotificationHelper.loggedOutAction.equals(action)) {
         // On logout every tab's adapter is emptied, its loading and empty views are hidden, and
         // the empty view is added as footer before the adapter is set again.
         for (int i = 0; i < activity.listViews.length; i++) {
            activity.listAdapters[i].clearItems();
            activity.hideLoadingView(i);
            activity.hideEmptyView(i);
            activity.listViews[i].addFooterView(activity.emptyViews[i]);
            activity.listViews[i].setAdapter(activity.listAdapters[i]);
         }
         // Logout also resets the shared refresh count to zero and clears the cached avatar URL.
         AppState.getInstance().setRefreshCount(0);
         activity.avatarUrl = null;
      } else if (NotificationHelper.orderStatusChangedAction.equals(action)) {
         String id = intent.getStringExtra("id");
         int type = intent.getIntExtra("type", -1);
         int status = intent.getIntExtra("status", -1);
         int percent = intent.getIntExtra("percent", -1);
         // -1 is the default for a missing int extra, so a broadcast lacking status or type, or
         // with an empty id, is dropped.
         if (status == -1 || type == -1 || StringUtils.isEmpty(id))
            return;
         else
            for (int i = 0; i < activity.listAdapters[activity.currentTab].getCount(); i++) {
               OrderSummary orderSummary = activity.listAdapters[activity.currentTab].getItem(i);
               String orderId = orderSummary.getOrderId();
               // Orders without an order id, and every order of type 4, are matched by request id
               // instead.
               if (orderId == null || orderSummary.getType() == 4)
                  orderId = orderSummary.getRequestId();
               if (type == orderSummary.getType() && id.equals(orderId)) {
                  orderSummary.setStatus(status);
                  // Percent is copied for type 3 even when it is -1, but for type 4 only when the
                  // extra was supplied.
                  if (type == 3
                        || (type == 4 && percent != -1))
                     orderSummary.setPercent(percent);
                  activity.listAdapters[activity.currentTab].notifyDataSetChanged();
                  return;
               }
            }
      } else if (NotificationHelper.getNewFeedbackAction.equals(action)) {
         // Requires the parent to be a MainActivity; the badge changes only while its current tab
         // tag is "mine".
         if(((MainActivity) activity.getParent()).getCurrentTabTag2() != null && ((MainActivity) activity.getParent()).getCurrentTabTag2().equals("mine")) {
            activity.msgBadge.setText(AppState.getInstance().selectedIndex + "");
            activity.msgBadge.setVisibility(View.VISIBLE);
         }
      } else if (NotificationHelper.orderDeleteSuccessAction.equals(action)) {
         // Runs only when the activity has a selected order, which is marked hidden before
         // deleteSelectedOrders runs.
         if(activity.selectedOrder != null) {
            activity.selectedOrder.setHideSelected(true);
            activity.deleteSelectedOrders();
         }
      } else if (NotificationHelper.rechargeAlipaySuccessAction.equals(action) || NotificationHelper.takeLuckCouponSuccessAction.equals(action)
            || NotificationHelper.thirdLoginSuccessAction.equals(action)) {
         // Recharge, coupon and third-party login successes all lead to the same
         // sendRefreshBroadcast call.
         activity.sendRefreshBroadcast();
      } else if("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE".equals(action)) {
         activity.loadCircleAvatar();
      } else if(NotificationHelper.accountRefreshSuccessAction.equals(action)) {
         activity.refreshAfterLogin();
      }
   }

   public void register() {
      IntentFilter filter = new IntentFilter();
      filter.addAction(NotificationHelper.loggedInAction);
      filter.addAction(NotificationHelper.orderStatusChangedAction);
      filter.addAction(NotificationHelper.paySuccessAction);
      filter.addAction(NotificationHelper.getNewFeedbackAction);
      filter.addAction(NotificationHelper.refreshOrderListAction);
      filter.addAction(NotificationHelper.loggedOutAction);
      filter.addAction(NotificationHelper.orderDeleteSuccessAction);
      filter.addAction(NotificationHelper.rechargeAlipaySuccessAction);
      filter.addAction(NotificationHelper.takeLuckCouponSuccessAction);
      filter.addAction(NotificationHelper.thirdLoginSuccessAction);
      filter.addAction("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE");
      filter.addAction(NotificationHelper.accountRefreshSuccessAction);
      // From API 33 the receiver is registered as not exported, so only this app's broadcasts
      // reach it; older versions use the plain overload.
      if (Build.VERSION.SDK_INT >= 33)
         activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
      else
         activity.registerReceiver(this, filter);
   }

   public void unregister() {
      activity.unregisterReceiver(this);
   }
}
