/*
 * Retry handler for the footer of the history list, which starts loading the awards again.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

    final PlayGroundBettingActivity activity;

    FooterClickListener(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both footers are removed before loadingView is added, so repeated taps never stack a
        // second loading footer. After that, awards for the current game are requested again.
        activity.historyListView.removeFooterView(activity.loadFailView);
        activity.historyListView.removeFooterView(activity.loadingView);
        activity.historyListView.addFooterView(activity.loadingView);
        activity.requestAwards(activity.gameCode);
    }
}
