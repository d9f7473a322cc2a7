/*
 * Stop callback for the award spin started by BettingResultSetupRunnable. It reaches the activity
 * through that runnable and clears resultShown.
 */
package com.netease.caipiao.plugin.pluginplayground;

import com.netease.caipiao.plugin.pluginplayground.widgt.OnWheelStopListener;

class ResultStopListener implements OnWheelStopListener {
    final BettingResultSetupRunnable parent;

    ResultStopListener(BettingResultSetupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onStop() {
        parent.activity.resultShown = false;
    }
}
