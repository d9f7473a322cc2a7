/*
 * Popup option that switches the current order tab to list type 2 and reloads it. When type 2 is
 * already active, the click only dismisses the popup.
 */
package com.netease.caipiao.common.fragments;

import android.view.View;

/**
 * 订单列表Tab下拉窗口的选项点击监听，切换到类型2
 */
class GroupOrdersOptionListener implements View.OnClickListener {
    final MyLotteryFragment fragment;

    GroupOrdersOptionListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View btn) {
        if (fragment.tabTypes.get(fragment.currentTab) != 2) {
            // Clearing footers and adapter items first means refreshOrders starts from an empty
            // list for type 2.
            fragment.removeAllFooters(fragment.currentTab);
            fragment.tabTypes.put(fragment.currentTab, 2);
            fragment.updateTabTitle();
            fragment.adapters[fragment.currentTab].getItems().clear();
            fragment.refreshOrders();
        }
        fragment.tabPopup.dismiss();
    }
}
