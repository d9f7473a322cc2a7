/*
 * Performs a click on the activity's tab button at index selectedTab, so that tab's click handling
 * runs again; the index must lie within tabButtons.
 */
package com.netease.plugin.sportlive;

class TabClickRunnable implements Runnable {
    final LiveScoreDetailActivity activity;

    TabClickRunnable(LiveScoreDetailActivity liveScoreDetailActivity) {
        this.activity = liveScoreDetailActivity;
    }

    @Override
    public void run() {
        this.activity.tabButtons[this.activity.selectedTab].performClick();
    }
}
