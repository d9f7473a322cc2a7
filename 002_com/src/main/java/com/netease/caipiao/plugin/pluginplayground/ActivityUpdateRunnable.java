/*
 * Runnable that, when run, asks the betting activity to apply its title again; it holds no other
 * state.
 */
package com.netease.caipiao.plugin.pluginplayground;

class ActivityUpdateRunnable implements Runnable {
    final PlayGroundBettingActivity activity;

    ActivityUpdateRunnable(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyTitle();
    }
}
