/*
 * Runnable that scrolls the activity's current list to the position given at construction by
 * making that row its selection.
 */
package com.netease.caipiao.jjc.activities;

class SelectMatchRowTask implements Runnable {
    final MatchBetActivity activity;
    final int position;

    SelectMatchRowTask(MatchBetActivity matchBetActivity, int position) {
        this.activity = matchBetActivity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.currentListView.getListView().setSelection(this.position);
    }
}
