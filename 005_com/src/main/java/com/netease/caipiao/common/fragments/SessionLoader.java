package com.netease.caipiao.common.fragments;

import android.content.Context;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

/**
 * Registers the fragment's LotteryBroadcastReceiver for the account and order broadcasts while
 * the fragment lives.
 */
class SessionLoader {

    final MyLotteryFragment fragment;

    private final LotteryBroadcastReceiver receiver;

    private Context context;

    SessionLoader(MyLotteryFragment fragment) {
        this.fragment = fragment;
        this.receiver = new LotteryBroadcastReceiver(fragment);
    }

    void register() {
        if (context != null || fragment.getActivity() == null) {
            return;
        }
        context = fragment.getActivity().getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.loggedInAction);
        filter.addAction(NotificationHelper.loggedOutAction);
        filter.addAction(NotificationHelper.paySuccessAction);
        filter.addAction(NotificationHelper.refreshOrderListAction);
        filter.addAction(NotificationHelper.orderStatusChangedAction);
        filter.addAction(NotificationHelper.orderDeleteSuccessAction);
        filter.addAction(NotificationHelper.rechargeAlipaySuccessAction);
        filter.addAction(NotificationHelper.takeLuckCouponSuccessAction);
        filter.addAction(NotificationHelper.thirdLoginSuccessAction);
        context.registerReceiver(receiver, filter);
    }

    void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
