/*
 * Runnable that shows the MatchBetActivity's first-use guide by calling showFirstInGuide when it
 * runs.
 */
package com.netease.caipiao.jjc.activities;

class RefreshMatchesTask implements Runnable {
    final MatchBetActivity activity;

    RefreshMatchesTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void run() {
        this.activity.showFirstInGuide();
    }
}
