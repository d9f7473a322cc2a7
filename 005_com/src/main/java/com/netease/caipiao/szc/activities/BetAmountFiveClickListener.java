/*
 * Click handler that calls randomBetForRule with 5 on the owning activity and then dismisses the
 * activity's randomDialog.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

class BetAmountFiveClickListener implements View.OnClickListener {
    final BettingActivity activity;

    BetAmountFiveClickListener(BettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.randomBetForRule(5);
        activity.randomDialog.dismiss();
    }
}
