/*
 * Opens MissBettingNewActivity from the betting screen, passing the game code, rule, a combination
 * number and period data as Intent extras. The number comes from the first of three ball views
 * that is visible. Each view is paired by index with an entry in activity.combineMissNumbers. When
 * none is visible, an empty string is sent. A miss_bet event tagged with combineMissTags[1] is
 * logged just before the new screen starts.
 */
package com.netease.caipiao.szc.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;

class MissBetClickListener implements View.OnClickListener {
    final BettingActivity activity;
    final TextView firstBallView;
    final TextView secondBallView;
    final TextView thirdBallView;

    MissBetClickListener(BettingActivity activity, TextView firstBallView, TextView secondBallView, TextView thirdBallView) {
        this.activity = activity;
        this.firstBallView = firstBallView;
        this.secondBallView = secondBallView;
        this.thirdBallView = thirdBallView;
    }

    @Override
    public void onClick(View v) {
        String freedom = "";
        if (firstBallView.getVisibility() == View.VISIBLE) {
            freedom = activity.combineMissNumbers.get(0).getNumber();
        } else if (secondBallView.getVisibility() == View.VISIBLE) {
            freedom = activity.combineMissNumbers.get(1).getNumber();
        } else if (thirdBallView.getVisibility() == View.VISIBLE) {
            freedom = activity.combineMissNumbers.get(2).getNumber();
        }
        Intent missbs = new Intent(activity, MissBettingNewActivity.class);
        missbs.putExtra("gameEn", activity.gameEn);
        missbs.putExtra("rule", activity.betItem.getRuleCode());
        missbs.putExtra("combinnumber", freedom);
        missbs.putExtra("from_number_list", activity.fromNumberList);
        // The combination period is read from the AppState string cache, keyed by the game code.
        String combinperiod = AppState.getInstance().getStringCache(activity.gameEn);
        missbs.putExtra("combineperiod", combinperiod);
        // The period extra is added only when activity.period is non-empty.
        if (!StringUtils.isEmpty(activity.period))
            missbs.putExtra("period", activity.period);
        activity.eventTracker.addEvent("miss_bet", activity.combineMissTags[1]);
        activity.startActivity(missbs);
    }
}
