/*
 * Retry handler for D11RecentAwardPanel. It asks the hosting BettingActivity to refresh the bet
 * view and does nothing under any other context.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class D11RetryClickListener implements View.OnClickListener {
    private final D11RecentAwardPanel panel;

    D11RetryClickListener(D11RecentAwardPanel recentAwardPanel) {
        panel = recentAwardPanel;
    }

    @Override
    public void onClick(View v) {
        if(panel.context instanceof BettingActivity){
            ((BettingActivity)panel.context).refreshBetView();
        }           
                
    }
}
