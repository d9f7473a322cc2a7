/*
 * Dialog click handler that moves the pending bet to the game's current period and pays, or closes
 * the screen when no period is known.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;

class ClipboardPasteDialogListener implements DialogInterface.OnClickListener{

    final BetConfirmActivity activity;

    ClipboardPasteDialogListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String periodName = AwardDisplayUtil.getPeriodName(activity.gameEn);
        // If AwardDisplayUtil has no period name for activity.gameEn, the activity is closed
        // instead of paying.
        if (StringUtils.isEmpty(periodName)) {
            activity.finish();
        } else {
            // The old period is saved in previousPeriod and periodChanged is set before handlePay,
            // so the pay step runs with the switch already recorded.
            activity.previousPeriod = activity.period;
            activity.period = periodName;
            activity.periodChanged = true;
            activity.handlePay();
        }
    }
}
