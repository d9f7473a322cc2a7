/*
 * Broadcast receiver for the order detail screen. A login notice reloads the order only when its
 * isLoginSuccess extra is true, the pay action logs a continue_pay event with the order's game
 * before paying, the continue-buy action resumes buying, and a pay-success notice reloads the
 * details. registerActions and unregisterActions are used as a pair on the same activity.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class OrderDetailReceiver extends BroadcastReceiver {

    final OrderDetailActivity activity;
    
    OrderDetailReceiver(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(NotificationHelper.loggedInAction)) {
            if (intent.getBooleanExtra("isLoginSuccess", false)) {
                this.activity.loadOrderDetail();
            }
        } else if ("OrderDetailActivity_PAY".equals(action)) {
            // The event reads order before payOrder runs, so order must already be set when this
            // broadcast arrives.
            this.activity.eventTracker.addEvent("continue_pay",
                    this.activity.order.getGameEn());
            this.activity.payOrder();
        } else if ("OrderDetailActivity_continueBuy".equals(action)) {
            this.activity.continueBuy();
        } else if (NotificationHelper.paySuccessAction.equals(action)) {
            this.activity.loadOrderDetail();
        }
    }

    public void registerActions() {
        IntentFilter filter = new IntentFilter();
        // The PAY and continueBuy actions are added to this filter.
        filter.addAction("OrderDetailActivity_PAY");
        filter.addAction("OrderDetailActivity_continueBuy");
        // The login and pay-success actions come from NotificationHelper; the two literal strings
        // above are specific to this screen.
        filter.addAction(NotificationHelper.loggedInAction);
        filter.addAction(NotificationHelper.paySuccessAction);
        this.activity.registerReceiver(this, filter);
    }

    public void unregisterActions() {
        this.activity.unregisterReceiver(this);
    }

}
