package com.netease.caipiao.common.activities;

/**
 * One repeat of the +/- piece stepping of GroupOrderDetailActivity while the button is held.
 */
class PieceAdjustRunnable implements Runnable {

    final GroupOrderDetailActivity activity;

    PieceAdjustRunnable(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adjustPieces();
    }
}
