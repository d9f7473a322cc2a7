/*
 * When the order-type popup closes, this puts the down-arrow drawable back on the right side of
 * the first tab button. The left, top and bottom drawables are cleared.
 */
package com.netease.caipiao.common.fragments;

import android.widget.PopupWindow;

import com.netease.caipiao.R;

/**
 * 订单列表Tab下拉窗口的关闭事件监听
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MyLotteryFragment fragment;

    PopupDismissListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.tabButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, null,
                fragment.getResources().getDrawable(R.drawable.tab_down_arrow_select), null);
    }
}
