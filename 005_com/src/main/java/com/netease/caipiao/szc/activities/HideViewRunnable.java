/*
 * Runnable that, when run, hides the given betting activity's trend guide view by setting it to
 * GONE.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

class HideViewRunnable implements Runnable {

    final BettingActivity activity;

    HideViewRunnable(BettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.trendGuideView.setVisibility(View.GONE);
    }

}
