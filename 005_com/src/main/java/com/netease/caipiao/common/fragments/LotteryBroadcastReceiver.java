/*
 * Turns app-wide broadcasts into updates of a MyLotteryFragment's order lists, refresh state and
 * avatar. onReceive dispatches on the intent action. Login and order-list refresh trigger a pull
 * refresh, and payment success reloads orders. Logout empties every tab, a status change patches
 * one matching order in place, and a delete success removes the selected order. The receiver reads
 * and writes the fragment's per-tab arrays directly. register and unregister attach it to
 * whichever activity the fragment currently has.
 */
package com.netease.caipiao.common.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;

class LotteryBroadcastReceiver extends BroadcastReceiver {
    final MyLotteryFragment fragment;

    LotteryBroadcastReceiver(MyLotteryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A login broadcast refreshes only when the isLoginSuccess extra is true; without that
        // extra it defaults to false and nothing happens.
        if (NotificationHelper.loggedInAction.equals(action)
                && intent.getBooleanExtra("isLoginSuccess", false)) {
            fragment.mainRefreshView.refresh();
        } else if (NotificationHelper.paySuccessAction.equals(action) ||
                NotificationHelper.refreshOrderListAction.equals(action)) {
            if (NotificationHelper.refreshOrderListAction.equals(action)) {
                fragment.mainRefreshView.refresh();
            } else {
                fragment.refreshOrders();
            }
        } else if (NotificationHelper.loggedOutAction.equals(action)) {
            // Each tab is emptied and gets a fresh empty view as its footer; setting the adapter
            // again makes the list show the rebuilt footer.
            for (int i = 0; i < fragment.listViews.length; i++) {
                fragment.adapters[i].clearItems();
                fragment.removeAllFooters(i);
                fragment.emptyViews[i] = fragment.createEmptyView(fragment.tabTypes.get(i));
                fragment.listViews[i].addFooterView(fragment.emptyViews[i]);
                fragment.listViews[i].setAdapter(fragment.adapters[i]);
            }
            // Logout also resets the unread count and drops the cached avatar URL.
            AppState.getInstance().setUnreadCount(0);
            fragment.circleAvatarUrl = null;
        } else if (NotificationHelper.orderStatusChangedAction.equals(action)) {
            final String id = intent.getStringExtra("id");
            final int type = intent.getIntExtra("type", -1);
            final int status = intent.getIntExtra("status", -1);
            final int percent = intent.getIntExtra("percent", -1);
            // Missing extras fall back to -1 or null, so a broadcast lacking any of id, type or
            // status is ignored.
            if (status == -1 || type == -1 || StringUtils.isEmpty(id)) {
                return;
            }

            // Only the adapter of the currently shown tab is searched.
            for (int i = 0; i < fragment.adapters[fragment.currentTab].getCount(); i++) {
                final OrderSummary order = fragment.adapters[fragment.currentTab].getItem(i);
                // The match key is the order id, or the request id when the order id is null or
                // the order has type 4. For example, a type 4 order with order id "A" and request
                // id "R" matches a broadcast whose id is "R".
                String value = order.getOrderId();
                if (value == null) {
                    value = order.getRequestId();
                } else if (order.getType() == 4) {
                    value = order.getRequestId();
                }

                if (type == order.getType() && id.equals(value)) {
                    order.setStatus(status);
                    // Type 3 orders always take the percent, even -1; type 4 orders take it only
                    // when the broadcast supplied one.
                    if (type == 3 || (type == 4 && percent != -1)) {
                        order.setPercent(percent);
                    }
                    fragment.adapters[fragment.currentTab].notifyDataSetChanged();
                    // Only the first matching order is updated.
                    return;
                }
            }
        } else if (NotificationHelper.orderDeleteSuccessAction.equals(action)) {
            // Nothing happens unless the fragment has a selected order.
            if (fragment.selectedOrder != null) {
                fragment.selectedOrder.setHideSelected(true);
                fragment.removeSelectedOrders();
            }
        } else if (NotificationHelper.rechargeAlipaySuccessAction.equals(action)
                || NotificationHelper.takeLuckCouponSuccessAction.equals(action)
                || NotificationHelper.thirdLoginSuccessAction.equals(action)) {
            fragment.sendRefreshBroadcast();
        } else if ("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE".equals(action)) {
            fragment.loadAvatar();
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.loggedInAction);
        intentFilter.addAction(NotificationHelper.loggedOutAction);
        intentFilter.addAction(NotificationHelper.orderStatusChangedAction);
        intentFilter.addAction(NotificationHelper.paySuccessAction);
        intentFilter.addAction(NotificationHelper.refreshOrderListAction);
        intentFilter.addAction(NotificationHelper.orderDeleteSuccessAction);
        intentFilter.addAction(NotificationHelper.rechargeAlipaySuccessAction);
        intentFilter.addAction(NotificationHelper.takeLuckCouponSuccessAction);
        intentFilter.addAction(NotificationHelper.thirdLoginSuccessAction);
        intentFilter.addAction("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE");

        // With no attached activity nothing is registered, and unregister likewise does nothing.
        if (fragment.getActivity() != null)
            fragment.getActivity().registerReceiver(this, intentFilter);
    }

    public void unregister() {
        if (fragment.getActivity() != null)
            fragment.getActivity().unregisterReceiver(this);
    }
}
