/*
 * Listens for three broadcasts on behalf of the coupon list page. A coupon exchange success calls
 * onCouponExchanged. An account refresh, or a login whose isLoginSuccess extra is true, reloads
 * the coupons of the tab in currentTab. register and unregister must be called in pairs on the
 * activity, because unregistering a receiver that is not registered throws.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class CouponActivityReceiver extends BroadcastReceiver {
    
    final CouponActivity activity;

    CouponActivityReceiver(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.couponExchangeSuccessAction.equals(action)) {
            activity.onCouponExchanged();
        } else if (NotificationHelper.refreshAccountAction.equals(action)) {
            activity.loadCoupons(activity.currentTab);
        } else if (NotificationHelper.loggedInAction.equals(action)) {
            // A missing extra reads as false, so a login broadcast without it does not reload.
            if (intent.getBooleanExtra("isLoginSuccess", false)) {
                activity.loadCoupons(activity.currentTab);
            }
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.couponExchangeSuccessAction);
        intentFilter.addAction(NotificationHelper.refreshAccountAction);
        intentFilter.addAction(NotificationHelper.loggedInAction);
        activity.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
