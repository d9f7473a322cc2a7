package com.netease.caipiao.common.fragments;

import android.view.View;

/**
 * 点击快乐扑克下单
 */
class KlpkBuyClickListener implements View.OnClickListener {

    final MyLotteryFragment fragment;

    final int position;

    KlpkBuyClickListener(MyLotteryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Index 17 picks this button's label. PendingKlpkBuyClickListener uses 18 for the same "klpk"
        // order.
        fragment.eventTracker.addEvent("my_lottery", (CharSequence) fragment.eventTags[17]);
        fragment.startBetOrder(position, "klpk");
    }
}
