/*
 * Fills the follow-period field with the third preset and leaves the max-period toggle as the only
 * checked one.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class ThirdQuickSelectListener implements View.OnClickListener {

    final ShareOrderDetailActivity activity;

    ThirdQuickSelectListener(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.isPermutationGame()) {
            // Index 2 is read from longFollowPeriods for permutation games and from
            // normalFollowPeriods for other follow games. For neither kind, only the toggles
            // change.
            activity.followPeriodsEdit.setText("" + activity.longFollowPeriods[2]);
        } else if (activity.isFollowGame()) {
            activity.followPeriodsEdit.setText("" + activity.normalFollowPeriods[2]);
        }
        activity.followPeriodsEdit.setSelection(activity.followPeriodsEdit.length());
        // All three toggles are set here so that exactly one stays checked.
        activity.monthToggle.setChecked(false);
        activity.threeMonthToggle.setChecked(false);
        activity.maxPeriodToggle.setChecked(true);
    }
}
