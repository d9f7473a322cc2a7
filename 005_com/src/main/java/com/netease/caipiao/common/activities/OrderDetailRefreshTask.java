/*
 * Runnable that calls the group order activity's adjustPieces, the same step QuantityTouchListener
 * triggers when a button is pressed.
 */
package com.netease.caipiao.common.activities;

class OrderDetailRefreshTask implements Runnable {

    final GroupOrderDetailActivity activity;

    OrderDetailRefreshTask(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.adjustPieces();
    }

}
