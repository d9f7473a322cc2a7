/*
 * Runnable that sets matchListView's list selection to the position fixed at construction,
 * scrolling that row into view.
 */
package com.netease.caipiao.jjc.activities;

class SelectRowTask implements Runnable {
    final MatchBetActivity activity;
    final int position;

    SelectRowTask(MatchBetActivity matchBetActivity, int position) {
        this.activity = matchBetActivity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.matchListView.getListView().setSelection(this.position);
    }
}
