/*
 * Runnable that makes PKBetView rebuild its ball views when run.
 */
package com.netease.caipiao.common.widget;

class PKBetUpdateTask implements Runnable {

    final PKBetView pkBetView;

    PKBetUpdateTask(PKBetView pkBetView) {
        this.pkBetView = pkBetView;
    }

    @Override
    public void run() {
        pkBetView.rebuildBallViews();
    }
}
