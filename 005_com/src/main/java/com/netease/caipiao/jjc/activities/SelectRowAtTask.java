/*
 * Runnable that moves matchListView's list to the row index captured at construction, through
 * setSelection when the task runs.
 */
package com.netease.caipiao.jjc.activities;

class SelectRowAtTask implements Runnable {
    final MatchBetActivity activity;
    final int position;

    SelectRowAtTask(MatchBetActivity matchBetActivity, int position) {
        this.activity = matchBetActivity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.matchListView.getListView().setSelection(this.position);
    }
}
