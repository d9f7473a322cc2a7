/*
 * Fills the follow-period field with the first preset and leaves the month toggle as the only
 * checked one.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class FirstQuickSelectListener implements View.OnClickListener {

    final ShareOrderDetailActivity activity;

    FirstQuickSelectListener(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.isPermutationGame()) {
            // Permutation games use longFollowPeriods and other follow games use
            // normalFollowPeriods. For neither kind, the text stays unchanged but the toggles
            // still change.
            activity.followPeriodsEdit.setText("" + activity.longFollowPeriods[0]);
        } else if (activity.isFollowGame()) {
            activity.followPeriodsEdit.setText("" + activity.normalFollowPeriods[0]);
        }
        activity.followPeriodsEdit.setSelection(activity.followPeriodsEdit.length());
        // The three toggles are kept exclusive by hand, so each listener sets all three.
        activity.monthToggle.setChecked(true);
        activity.threeMonthToggle.setChecked(false);
        activity.maxPeriodToggle.setChecked(false);
    }
}
