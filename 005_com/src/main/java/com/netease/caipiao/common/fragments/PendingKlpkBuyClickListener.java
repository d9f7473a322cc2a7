/*
 * Click handler for a pending row. It logs analytics label 18 from eventTags, then starts a "klpk"
 * bet order for the row at position.
 */
package com.netease.caipiao.common.fragments;

import android.view.View;

/**
 * 点击快乐扑克下单
 */
class PendingKlpkBuyClickListener implements View.OnClickListener {
    final MyLotteryFragment fragment;
    final int position;

    PendingKlpkBuyClickListener(MyLotteryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The CharSequence cast picks the overload that ignores an empty label.
        fragment.eventTracker.addEvent("my_lottery", (CharSequence) fragment.eventTags[18]);
        fragment.startBetOrder(position, "klpk");
    }
}
