/*
 * Index listener that passes each selected index to a BetConfirmDelayedTask.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.widget.IndexListener;

class BetConfirmItemListener implements IndexListener {
    final BetConfirmActivity activity;

    BetConfirmItemListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // The task runs 100 ms later on timesEdit's queue.
        activity.timesEdit.postDelayed(new BetConfirmDelayedTask(this, index), 100);
    }
}
