/*
 * Runnable that calls applyPieceStep once per run; GroupBuyDetailTouchListener triggers the same
 * step when a button is pressed.
 */
package com.netease.caipiao.common.activities;

class GroupBuyDetailRefreshRunnable implements Runnable {

    final GroupBuyDetailActivity activity;

    GroupBuyDetailRefreshRunnable(GroupBuyDetailActivity groupBuyDetailActivity) {
        this.activity = groupBuyDetailActivity;
    }

    @Override
    public void run() {
        activity.applyPieceStep();
    }
}
