/*
 * Click handler for the multi-miss entry: it always asks the activity to show dialog 1005 and
 * records a tracking event only for Y11-type games. It holds no popup reference and dismisses
 * nothing itself.
 */
package com.netease.caipiao.common.popup;

import android.view.View;

import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.szc.activities.BettingActivity;

final class MultiMissClickListener implements View.OnClickListener {
    final BettingActivity activity;
    final String gameCode;

    MultiMissClickListener(BettingActivity act, final String gameEn) {
        activity = act;
        gameCode = gameEn;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(1005);
        if (LotteryType.isY11(gameCode)) {
            activity.eventTracker.addEvent("d11_multimiss", activity.y11MultiMissTags[1]);// 复式漏号
        }
    }
}
