/*
 * Opens the VIP rules page through the UI bus, with a time parameter appended to the address.
 */
package com.netease.caipiao.common.fragments;

import android.view.View;

import com.netease.caipiao.common.context.AppState;

/**
 * VIP 等级规则点击事件监听
 */
class VipRuleClickListener implements android.view.View.OnClickListener {

    final MyLotteryFragment fragment;

    VipRuleClickListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dividing by 10000 gives a value that changes every 10 seconds. For example, 1234567 ms
        // and 1239999 ms both give 123.
        long time = System.currentTimeMillis() / 10000;
        String uri = "http://static.example/swdp/game_rule/VIPdec.html" + "?t=" + time;
        AppState.getInstance().getUiBus().openUri(uri, null);
    }
}
