package com.netease.caipiao.common.fragments;

import android.view.View;

/**
 * 点击双色球下单
 */
class SsqBuyClickListener implements View.OnClickListener {

    final MyLotteryFragment fragment;

    final int position;

    SsqBuyClickListener(MyLotteryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Index 16 picks this button's analytics label. FollowSsqBuyClickListener uses 19 for the same
        // "ssq" order.
        fragment.eventTracker.addEvent("my_lottery", (CharSequence) fragment.eventTags[16]);
        fragment.startBetOrder(position, "ssq");
    }
}
