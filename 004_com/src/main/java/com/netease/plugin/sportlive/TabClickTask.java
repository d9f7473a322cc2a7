/*
 * Runnable that simulates a tap on the selected tab's toggle button, running that button's click
 * handling.
 */
package com.netease.plugin.sportlive;

class TabClickTask implements Runnable {
    final LQLiveScoreDetailActivity activity;

    TabClickTask(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.toggleButtons[activity.selectedTab].performClick();
    }
} // end class TabClickTask
