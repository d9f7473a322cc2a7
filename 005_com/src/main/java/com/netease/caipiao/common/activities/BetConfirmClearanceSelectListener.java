/*
 * Check handler for the free clearance list on the confirm screen. It keeps the free and composite
 * lists mutually exclusive and warns about conflicting single-match picks. It also updates the
 * clearance hint text.
 */
package com.netease.caipiao.common.activities;

import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnClearanceCheckListener;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.jjc.types.Clearance;

class BetConfirmClearanceSelectListener implements OnClearanceCheckListener {
    final BetConfirmActivity activity;

    BetConfirmClearanceSelectListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        if (activity.compositeAdapter != null) {
            // Checking a free clearance clears every composite check, so only one list holds a
            // selection at a time.
            activity.compositeAdapter.clearChecked();
        }
        // For "jclq" with rule code 12, buildSelectedText returns a conflicting choice, if there
        // is one, and a toast names it.
        if ("jclq".equals(activity.sportsBetItem.getGameEn()) && activity.sportsBetItem.getRuleCode() == 12) {
            String conflict = activity.freeAdapter.buildSelectedText(position, checked);
            if (!TextUtils.isEmpty(conflict)) {
                ToastUtils.showToast(activity, activity.getString(R.string.danguan_cannot_selected_with, new Object[]{conflict}));
            }
        }
        if (activity.clearanceText == null) {
            return;
        }
        // If a clearance was just checked and there are no checked simple items, the text shows
        // that clearance's winnings; any other case rebuilds the text from the full state.
        if (checked && activity.sportsBetItem.getCheckedSimpleCount() == 0) {
            activity.clearanceText.setText(FootballBetUtils.getClearanceWinText(activity, (Clearance) activity.freeAdapter.getItem(position)));
        } else {
            activity.updateClearanceText();
        }
    }
}
