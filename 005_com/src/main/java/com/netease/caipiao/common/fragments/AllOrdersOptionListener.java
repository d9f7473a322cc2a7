/*
 * Popup option that switches the current order tab to list type 0 and reloads it. Choosing the
 * type already shown only closes the popup.
 */
package com.netease.caipiao.common.fragments;

import android.view.View;

/**
 * 订单列表Tab下拉窗口的选项点击监听，切换到类型0
 */
class AllOrdersOptionListener implements View.OnClickListener {
    final MyLotteryFragment fragment;

    AllOrdersOptionListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View btn) {
        if (fragment.tabTypes.get(fragment.currentTab) != 0) {
            // Footers are removed and the adapter emptied before refreshOrders, so rows of the old
            // type are gone when the new list loads.
            fragment.removeAllFooters(fragment.currentTab);
            fragment.tabTypes.put(fragment.currentTab, 0);
            fragment.updateTabTitle();
            fragment.adapters[fragment.currentTab].getItems().clear();
            fragment.refreshOrders();
        }
        fragment.tabPopup.dismiss();
    }
}
