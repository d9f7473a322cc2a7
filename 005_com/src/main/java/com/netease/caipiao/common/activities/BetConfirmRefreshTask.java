/*
 * Runnable that refreshes the confirm screen's period display when it runs.
 */
package com.netease.caipiao.common.activities;

class BetConfirmRefreshTask implements Runnable {
    final BetConfirmActivity activity;

    BetConfirmRefreshTask(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPeriodDisplay();
    }
}
