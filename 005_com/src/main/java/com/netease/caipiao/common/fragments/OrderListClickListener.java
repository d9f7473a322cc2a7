/*
 * Click handler that leaves edit mode, except while a delete is in progress, when the click does
 * nothing.
 */
package com.netease.caipiao.common.fragments;

import android.view.View;

/**
 * 点击后退出编辑模式
 */
class OrderListClickListener implements View.OnClickListener {

    final MyLotteryFragment fragment;

    OrderListClickListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.deleting) {
            fragment.setEditMode(false);
        }
    }
}
