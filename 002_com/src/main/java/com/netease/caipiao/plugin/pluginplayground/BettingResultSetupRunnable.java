/*
 * Builds a lottery wheel view sized to the activity's root container, adds it centred, and sets
 * its result view to open the history panel when clicked. It then looks up the current period name
 * for the game. If an award exists for that period, it spins the wheel to the stored award number.
 * If not, it shows a waiting-for-prize state for the previous period.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.caipiao.plugin.pluginplayground.widgt.LotteryWheelView;
import com.netease.caipiao.publicservice.GameInfo;

import plugin.playground.GameInfoUtil;

class BettingResultSetupRunnable implements Runnable {
    final PlayGroundBettingActivity activity;

    BettingResultSetupRunnable(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Width and height are read from the container at run time, so this has to run after the
        // container is laid out; before layout both values are zero.
        activity.wheelView = new LotteryWheelView(activity, activity.rootContainer.getWidth(),
                activity.rootContainer.getHeight());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        activity.wheelView.setLayoutParams(layoutParams);
        activity.extraView = activity.wheelView.getD11ZPResultView();
        activity.extraView.setOnClickListener(new BettingClickListener(activity));
        activity.rootContainer.addView(activity.wheelView);

        GameInfo info = GameInfoUtil.getGameInfo(activity.gameCode);
        if (info != null) {
            // When no GameInfo is found, periodName keeps whatever value it already had.
            activity.periodName = info.getPeriodName();
        }

        if (activity.hasAwardForPeriod(activity.gameCode, activity.periodName)) {
            int number = activity.getAwardNumber(activity.gameCode);
            // Only award numbers 1 through 11 start a spin. Any other value, such as 0 or 12,
            // leaves the wheel idle and resultShown unchanged.
            if (number >= 1 && number <= 11) {
                activity.wheelView.setRandomResult(false);
                // The spin starts from 0 and stops at the award number after one full cycle of
                // 1800 ms.
                activity.wheelView.setCurrentNum(0);
                activity.wheelView.setResultNum(number);
                activity.wheelView.setPrizeResultDesc(activity.getPreviousPeriod(activity.periodName) + activity.getResources()
                        .getString(R.string.play_betting_default_prizedesc));
                activity.wheelView.setAnimationRotateDuration(1800);
                activity.wheelView.setWheel90Sound(true);
                activity.wheelView.setCicleCount(1);
                activity.wheelView.setNeedRemoveResultViewt(false);
                activity.wheelView.setOnStopListener(new ResultStopListener(this));
                // resultShown is set true just before the spin, and ResultStopListener sets it
                // back to false when the wheel stops.
                activity.resultShown = true;
                activity.wheelView.startSpin();
            }
        } else {
            activity.resultShown = false;
            activity.wheelView.showResultView();
            activity.wheelView.showWaitPrize(activity.getPreviousPeriod(activity.periodName), 0);
        }
    }
}
