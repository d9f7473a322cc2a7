/*
 * Dialog button handler that either closes the activity or switches it to the period saved for its
 * game.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;

class BallsGameSwitchListener implements DialogInterface.OnClickListener {
    final BallsListActivity activity;

    BallsGameSwitchListener(BallsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String nextGame = AwardDisplayUtil.getSavedPeriod(activity.gameEn);
        // With no saved period there is nothing to switch to, so the screen closes.
        if (StringUtils.isEmpty(nextGame)) {
            activity.finish();
        } else {
            // The old period is kept in appendPeriodName before period is overwritten, and
            // periodChanged is set to mark the switch.
            activity.appendPeriodName = activity.period;
            activity.period = nextGame;
            activity.periodChanged = true;
        }
    }
}
