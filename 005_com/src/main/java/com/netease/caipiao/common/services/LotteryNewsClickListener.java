/*
 * Handles the right button of the lottery news page by opening the live list through
 * LiveNavigator, with the jcbf game and the first tab preselected.
 */
package com.netease.caipiao.common.services;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.jjc.scheme.LiveNavigator;

class LotteryNewsClickListener implements View.OnClickListener {
    final LotteryNewsWebViewListener host;

    LotteryNewsClickListener(LotteryNewsWebViewListener host) {
        this.host=host;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent();
	    intent.putExtra("arena_live_gameEn", "jcbf");
	    intent.putExtra("tabIndex", 0);
	    LiveNavigator.openLiveList(intent);
    }
}
