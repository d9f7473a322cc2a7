/*
 * Runnable that refreshes the hall's refresh view only when the game status for the key ssq is
 * present and not 10, and always calls showFirstLaunchPrompt afterwards.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.PeriodManager;

class HallRefreshTask implements Runnable {

    final HallNewActivity activity;

    HallRefreshTask(HallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Integer status = PeriodManager.getInstance().getGameStatus("ssq");
        if (status != null && status.intValue() != 10) {
            activity.refreshView.refresh();
        }
        activity.showFirstLaunchPrompt();
    }

}
