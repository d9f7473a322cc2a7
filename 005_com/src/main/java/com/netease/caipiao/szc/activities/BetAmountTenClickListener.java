/*
 * Click handler that calls randomBetForRule with 10 on the owning activity, then dismisses the
 * activity's randomDialog.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

class BetAmountTenClickListener implements View.OnClickListener {
    final BettingActivity activity;

    BetAmountTenClickListener(BettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.randomBetForRule(10);
        activity.randomDialog.dismiss();
    }
}
