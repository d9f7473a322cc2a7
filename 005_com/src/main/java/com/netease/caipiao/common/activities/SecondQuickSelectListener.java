/*
 * Fills the follow-period field with the second preset and leaves the three-month toggle as the
 * only checked one.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class SecondQuickSelectListener implements View.OnClickListener {

    final ShareOrderDetailActivity activity;

    SecondQuickSelectListener(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.isPermutationGame()) {
            // Index 1 is read from longFollowPeriods for permutation games and from
            // normalFollowPeriods for other follow games. For neither kind, only the toggles
            // change.
            activity.followPeriodsEdit.setText("" + activity.longFollowPeriods[1]);
        } else if (activity.isFollowGame()) {
            activity.followPeriodsEdit.setText("" + activity.normalFollowPeriods[1]);
        }
        activity.followPeriodsEdit.setSelection(activity.followPeriodsEdit.length());
        // All three toggles are set explicitly because nothing else keeps them exclusive.
        activity.monthToggle.setChecked(false);
        activity.threeMonthToggle.setChecked(true);
        activity.maxPeriodToggle.setChecked(false);
    }
}
