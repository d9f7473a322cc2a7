package com.netease.caipiao.common.activities;

class BetConfirmClearRunnable implements Runnable {
    final BetConfirmClearListener parent;

    BetConfirmClearRunnable(BetConfirmClearListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Replays a click on the clear button through the activity's own handler.
        parent.activity.onClick(parent.activity.getClearButton());
    }
}
