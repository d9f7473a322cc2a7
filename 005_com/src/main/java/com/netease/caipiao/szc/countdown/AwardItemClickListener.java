/*
 * Opens the recent-award view when any row of the award list is tapped. It does this only if the
 * panel's context is a BettingActivity, because openRecentAward needs that cast.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;
import android.widget.AdapterView;

import com.netease.caipiao.szc.activities.BettingActivity;

class AwardItemClickListener implements AdapterView.OnItemClickListener {
    private final RecentAwardPanel panel;

    AwardItemClickListener(RecentAwardPanel recentAwardPanel) {
        panel = recentAwardPanel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(panel.context instanceof BettingActivity){
            panel.openRecentAward();
        } 
    }
}
