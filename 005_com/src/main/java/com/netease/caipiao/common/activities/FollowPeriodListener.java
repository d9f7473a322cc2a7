/*
 * Handles the follow-period request made before a continue-buy for one game. It caches the
 * returned follow period in AppState, then checks that periods exist, that PeriodManager knows the
 * game and that the first period is the game's current one. Any failed check shows a toast and
 * stops. On success it computes the bonus range of the bet items, packs the continue-buy settings
 * into a bundle, opens SmartFollowBetActivity and finishes FollowActivity.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;

import com.netease.caipiao.common.bonus.calc.SmartFollowCalculator;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FollowPeriodResponse;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.szc.activities.SmartFollowBetActivity;

class FollowPeriodListener implements RequestCallback {
    final FollowActivity activity;
    final String gameEn;

    FollowPeriodListener(FollowActivity activity, String gameEn) {
        this.activity = activity;
        this.gameEn = gameEn;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        activity.hideProgress();
        if (response != null && response.isSuccessful()) {
            FollowPeriodResponse followPeriodResponse = (FollowPeriodResponse) response;
            if (followPeriodResponse.getFollowPeriod() != null) {
                // The period is stored before the checks below, so it stays cached even when those
                // checks reject it.
                AppState.getInstance().putFollowPeriod(gameEn, followPeriodResponse.getFollowPeriod());
                FollowPeriod followPeriod = followPeriodResponse.getFollowPeriod();
                if (followPeriod == null || followPeriod.getPeriods() == null || followPeriod.getPeriods().length <= 0
                        || PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn) == null) {
                    ToastUtils.showToast(activity, "无法获取追号期次，请稍后再试");
                    return;
                }
                // The game info is looked up again here; the check above ensures it exists, but
                // its current period may still be null.
                PeriodInfo periodInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn).getCurPeriod();
                // the first follow period must be the current one
                if (periodInfo == null || followPeriod.getPeriods()[0] == null
                        || !followPeriod.getPeriods()[0].equals(periodInfo.getPeroidName())) {
                    ToastUtils.showToast(activity, "无法获取追号期次，请稍后再试");
                    return;
                }
            } else {
                ToastUtils.showToast(activity, "无法获取追号期次，请稍后再试");
                return;
            }
        } else {
            ToastUtils.showToast(activity, "网络不给力");
            return;
        }

        // Reads betItems and continueBuyStakeNumbers from the activity, so both must be set before
        // this callback runs.
        float[] bonusRange = SmartFollowCalculator.getBonusRange(activity.betItems, gameEn);
        Intent intent = new Intent(activity, SmartFollowBetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_continue_buy", true);
        bundle.putString("sf_gameEn", gameEn);
        bundle.putString("sf_source", "");
        bundle.putString("sf_gameExtra", "");
        bundle.putInt("follows", activity.continueBuyStakeNumbers.getPeriods());
        bundle.putIntArray("times_array", activity.continueBuyStakeNumbers.getTimes());
        // The profit extras are added only when the calculator returns exactly two values, with
        // index 0 used as max and index 1 as min.
        if (bonusRange != null && bonusRange.length == 2) {
            bundle.putFloat("sf_max_profit", bonusRange[0]);
            bundle.putFloat("sf_min_profit", bonusRange[1]);
        }
        bundle.putInt("follow_mode", activity.order.getFollowMode());
        AppState.getInstance().setBetItems(activity.betItems);
        intent.putExtras(bundle);
        AppState.getInstance().setCurrentPeriod("9");
        activity.startActivity(intent);
        // Finishing removes FollowActivity, so going back from the betting screen does not return
        // to it.
        activity.finish();
    }
}
