package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;

class BetConfirmClearRunnable implements Runnable {
    final BetConfirmClearListener parent;

    BetConfirmClearRunnable(BetConfirmClearListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Replays the group-buy click through the activity's own handler, now with the follows cleared.
        parent.activity.onClick(parent.activity.findViewById(R.id.btn_right));
    }
}
