/*
 * Click handler for the miss-number entry of the reference popup. Only for Y11-type games does it
 * record a tracking event and start MissBettingNewActivity for a result. It passes the game, the
 * bet item's rule code, the cached combined-period text and, when present, the period and the
 * current chosen-number states. For any other game it only closes the popup.
 */
package com.netease.caipiao.common.popup;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.activities.MissBettingNewActivity;

final class MissBetClickListener implements View.OnClickListener {

    final String gameCode;
    final BettingActivity activity;
    final BetItem item;
    final String period;
    final PopupDialog popup;

    MissBetClickListener(final String gameEn, final BettingActivity act, BetItem curBetItem, final String curPeriod,
                 final PopupDialog pop) {
        gameCode = gameEn;
        activity = act;
        item = curBetItem;
        period = curPeriod;
        popup = pop;
    }

    @Override
    public void onClick(View v) {
        if (LotteryType.isY11(gameCode)) {
            activity.eventTracker.addEvent("miss_bet", activity.combineMissTags[0]);
            Intent intent = new Intent(activity, MissBettingNewActivity.class);
            intent.putExtra("gameEn", gameCode);
            intent.putExtra("rule", item.getRuleCode());
            intent.putExtra("combineperiod", AppState.getInstance().getStringCache(gameCode));// 获取合并追期内容
            if (!StringUtils.isEmpty(period)){
                intent.putExtra("period", period);
            }
            // The chosen states are read from the activity's bet panel at click time, not when the
            // listener was built; a null result leaves the extra out.
            boolean[] choosed_nums = activity.betPanel.getChosenStates();
            if (choosed_nums != null) {
                intent.putExtra("choosed_numbers", choosed_nums);// 复式智能漏号点击传递已经选中的号码
            }
            // The request uses the activity's missBetRequestCode, so the result goes back to this
            // BettingActivity.
            activity.startActivityForResult(intent, activity.missBetRequestCode);
        }
        if (popup != null) {
            popup.dismiss();
        }
    }
}
