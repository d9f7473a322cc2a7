/*
 * Button handler for the delete confirmation dialog. It deletes the fragment's selected orders
 * without checking which button was pressed.
 */
package com.netease.caipiao.common.fragments;

import android.content.DialogInterface;

/**
 * 删除订单/方案确认窗口的确认按钮监听器
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {

    final MyLotteryFragment fragment;

    DialogConfirmListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteSelectedOrders();
    }

}
