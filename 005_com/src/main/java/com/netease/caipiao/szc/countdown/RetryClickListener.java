/*
 * Retry handler for RecentAwardPanel. It asks the hosting BettingActivity to refresh the bet view
 * and ignores any other context.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class RetryClickListener implements View.OnClickListener {
    private final RecentAwardPanel panel;

    RetryClickListener(RecentAwardPanel recentAwardPanel) {
        panel = recentAwardPanel;
    }

    @Override
    public void onClick(View v) {
        if(panel.context instanceof BettingActivity){
            ((BettingActivity)panel.context).refreshBetView();
        }           
    }
}
