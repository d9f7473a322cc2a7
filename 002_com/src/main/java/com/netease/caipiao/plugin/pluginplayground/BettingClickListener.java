/*
 * Click handler that opens the activity's history panel, and does nothing while historyShown is
 * already true.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;

class BettingClickListener implements View.OnClickListener {
    final PlayGroundBettingActivity activity;

    BettingClickListener(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.historyShown) {
            activity.showHistoryPanel();
        }
    }
}
