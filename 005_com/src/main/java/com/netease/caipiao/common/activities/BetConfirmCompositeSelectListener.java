/*
 * Check handler for the composite clearance list. It clears the free list's checks and shows
 * either the checked clearance's detail or the default hint.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnClearanceCheckListener;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.jjc.types.Clearance;

class BetConfirmCompositeSelectListener implements OnClearanceCheckListener {
    final BetConfirmActivity activity;

    BetConfirmCompositeSelectListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        if (activity.freeAdapter != null) {
            activity.freeAdapter.clearChecked();
        }
        if (activity.clearanceText == null) {
            return;
        }
        // Unchecking, a missing bet item or having no composite clearances all show the
        // clearance_hint string.
        if (activity.sportsBetItem == null || activity.sportsBetItem.getCompositeClearances() == null || !checked) {
            activity.clearanceText.setText(R.string.clearance_hint);
        } else {
            activity.clearanceText.setText(FootballBetUtils.getClearanceDetail(activity, (Clearance) activity.compositeAdapter.getItem(position)));
        }
    }
}
