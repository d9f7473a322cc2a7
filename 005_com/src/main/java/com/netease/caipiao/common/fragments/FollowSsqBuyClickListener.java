/*
 * Click handler for a follow-up row. It logs analytics label 19 from eventTags, then starts an
 * "ssq" bet order for the row at position.
 */
package com.netease.caipiao.common.fragments;

import android.view.View;

/**
 * 点击双色球下单
 */
class FollowSsqBuyClickListener implements View.OnClickListener {

    final MyLotteryFragment fragment;

    final int position;

    FollowSsqBuyClickListener(MyLotteryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast selects the CharSequence overload, which drops the event when the label is
        // empty.
        fragment.eventTracker.addEvent("my_lottery", (CharSequence) fragment.eventTags[19]);
        fragment.startBetOrder(position, "ssq");
    }
}
