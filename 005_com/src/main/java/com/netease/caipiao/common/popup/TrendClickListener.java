/*
 * Click handler for the trend entry. It records a tracking event for Y11, ssq, Kuai3 or Feiyu
 * games, with the first match winning, then opens the trend chart and closes the popup if one was
 * given.
 */
package com.netease.caipiao.common.popup;

import android.view.View;

import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.szc.activities.BettingActivity;

final class TrendClickListener implements View.OnClickListener {

    final String gameCode;
    final BettingActivity activity;
    final PopupDialog popup;

    TrendClickListener(final String gameEn, final BettingActivity act, PopupDialog pop) {
        gameCode = gameEn;
        activity = act;
        popup = pop;
    }

    @Override
    public void onClick(View v) {
        // Games outside these four families record no event but still open the chart.
        if (LotteryType.isY11(gameCode)) {
            activity.eventTracker.addEvent("y11data", activity.y11Stats[0]);
        } else if ("ssq".equals(gameCode)) {
            activity.eventTracker.addEvent("ssqdata", activity.ssqStats[1]);
        } else if (LotteryType.isKuai3(gameCode)) {
            activity.eventTracker.addEvent("xinkuai3data", activity.xinKuai3Stats[1]);
        } else if (LotteryType.isFeiyu(gameCode)) {
            activity.eventTracker.addEvent(gameCode, activity.feiyuEvents[3]);
        }

        // Kuai3 games pass the "source_trend_k3" tag; every other game uses the openTrendChart
        // overload that takes no source.
        if (LotteryType.isKuai3(gameCode)) {
            activity.openTrendChart(0, "source_trend_k3");
        } else {
            activity.openTrendChart(0);
        }
        if (popup != null) {
            popup.dismiss();
        }
    }
}
