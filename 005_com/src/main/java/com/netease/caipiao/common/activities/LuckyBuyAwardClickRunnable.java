/*
 * Simulates a tap on the award share screen's right button; performClick runs its click listener
 * as a real tap would.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;

class LuckyBuyAwardClickRunnable implements Runnable {

    final LuckyBuyAwardShareActivity activity;

    LuckyBuyAwardClickRunnable(LuckyBuyAwardShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View rightView = activity.findViewById(R.id.award_right_btn);
        rightView.performClick();
    }

}
