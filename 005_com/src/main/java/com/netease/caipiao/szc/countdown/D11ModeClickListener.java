/*
 * Tapping the trend chart of D11RecentAwardPanel opens the activity's trend chart on the panel's
 * selected tab. Under any context other than a BettingActivity, the tap does nothing.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class D11ModeClickListener implements View.OnClickListener {
    private final D11RecentAwardPanel panel;

    D11ModeClickListener(D11RecentAwardPanel recentAwardPanel) {
        panel = recentAwardPanel;
    }

    @Override
    public void onClick(View v) {
        if(panel.context instanceof BettingActivity){
            ((BettingActivity)panel.context).openTrendChart(panel.selectedTab);
        }           
                
    }
}
