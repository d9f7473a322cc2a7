/*
 * Fills the bet-times field with a value derived from the game's award pool. It only acts for the
 * "ssq" and "dlt" games, and only when the game and its current period are known.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.StringUtils;

class BetConfirmAwardClickListener implements View.OnClickListener {
    final BetConfirmActivity activity;

    BetConfirmAwardClickListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(activity.gameEn);
        // awardPool stays empty unless both the game and its current period exist, so the check
        // below also guarantees game is non-null.
        String awardPool = "";
        if (game != null) {
            PeriodInfo period = game.getCurPeriod();
            if (period != null) {
                awardPool = StringUtils.formatAwardPool(game.getAwardPool());
            }
        }
        if (!TextUtils.isEmpty(awardPool) && ("ssq".equals(activity.gameEn) || "dlt".equals(activity.gameEn))) {
            // award pool divided by 5,000,000, rounded up
            int times = (int) ((Double.valueOf(game.getAwardPool()).doubleValue() + 5000000.0d - 1.0d) / 5000000.0d);
            // For a pool of 12,000,000 the times value is (12,000,000 + 4,999,999) / 5,000,000 =
            // 3.39..., which is cut to 3. The field is set and the soft keyboard hidden only while
            // the times edit is visible.
            if (activity.timesEdit.isShown()) {
                activity.timesEdit.setText(String.valueOf(times));
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }
}
