/*
 * Click handler for the recent-award entry of the reference popup. When the activity has a slider
 * view, it either opens the trend chart tagged "source_award" or starts RecentAwardAcivity with
 * the game, the bet item's rule code and any non-empty period. It then records one tracking event
 * chosen by game type and closes the popup.
 */
package com.netease.caipiao.common.popup;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.activities.RecentAwardAcivity;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.activities.BettingActivity;

final class RecentAwardClickListener implements View.OnClickListener {

    final BettingActivity activity;
    final String gameCode;
    final BetItem item;
    final String period;
    final PopupDialog popup;

    RecentAwardClickListener(final BettingActivity act, final String gameEn, final BetItem curBetItem, final String curPeriod,
                 final PopupDialog pop) {
        activity = act;
        gameCode = gameEn;
        item = curBetItem;
        period = curPeriod;
        popup = pop;
    }

    @Override
    public void onClick(View v) {
        /**
         * 开奖结果特殊处理
         */
        if (activity.sliderView != null) {
                // Games that use the new trend chart get the chart in place of the award list; all
                // other games get the award screen.
                if (LotteryType.isShowNewTrendChart(gameCode)) {
                    activity.openTrendChart(0, "source_award");
                } else {
                    Intent intent = new Intent(activity, RecentAwardAcivity.class);
                    intent.putExtra("gameEn", gameCode);
                    // The bet item is read only on this path.
                    intent.putExtra("rule", item.getRuleCode());
                    if (!StringUtils.isEmpty(period)) {
                        intent.putExtra("period", period);
                    }
                    activity.startActivity(intent);
                }
                // The bet slider is collapsed after either path.
                activity.sliderView.setExpanded(false);
        }

        // Tracking runs even when sliderView is null. The checks are ordered and the first match
        // wins. Only the literal "gxkuai3" code is logged here, so other Kuai3 codes record no
        // event, and games matching none of these checks record nothing.
        if ("ssq".equals(gameCode)) {
            activity.eventTracker.addEvent("ssqdata", activity.ssqStats[2]);
        } else if ("gxkuai3".equals(gameCode)) {
            activity.eventTracker.addEvent("xinkuai3data", activity.xinKuai3Stats[2]);
        } else if (LotteryType.isY11(gameCode)) {
            activity.eventTracker.addEvent("y11data", activity.y11Stats[1]);
        } else if (LotteryType.isKLPK(gameCode)) {
            activity.eventTracker.addEvent("klpkdata", activity.klpkStats[5]);
        } else if (LotteryType.isFeiyu(gameCode)) {
            activity.eventTracker.addEvent(gameCode, activity.feiyuEvents[4]);
        } else if (LotteryType.isKLSF(gameCode)) {
            activity.eventTracker.addEvent("gdklsf", activity.gdklsfEvents[4]);
        }
        if (popup != null) {
            popup.dismiss();
        }
    }

}
