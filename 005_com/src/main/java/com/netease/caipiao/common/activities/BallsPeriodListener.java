/*
 * Request callback for the follow-period lookup started from the balls list. It hides the progress
 * indicator and checks the response. If the first followable period matches the game's current
 * period, it starts smart follow with the amounts given at construction; on any failure it shows
 * dialog 10.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FollowPeriodResponse;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.types.PeriodInfo;

class BallsPeriodListener implements RequestCallback {
    final BallsListActivity activity;
    final float[] amounts;

    BallsPeriodListener(BallsListActivity activity, float[] amounts) {
        this.activity = activity;
        this.amounts = amounts;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        activity.hideProgress();
        if (response != null && response.isSuccessful()) {
            FollowPeriodResponse periodResponse = (FollowPeriodResponse) response;
            if (periodResponse.getFollowPeriod() == null) {
                activity.showDialog(10);
                return;
            }
            // The follow period is cached in AppState before the checks below, so it stays cached
            // even when a later check rejects it.
            AppState.getInstance().putFollowPeriod(activity.gameEn, periodResponse.getFollowPeriod());
            FollowPeriod period = periodResponse.getFollowPeriod();
            if (period == null || period.getPeriods() == null || period.getPeriods().length <= 0 || PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(activity.gameEn) == null) {
                activity.showDialog(10);
                return;
            }
            PeriodInfo curPeriod = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(activity.gameEn).getCurPeriod();
            // Smart follow needs the first returned period to be the one on sale now; for example,
            // a first period that differs from curPeriod's name shows dialog 10.
            if (curPeriod == null || period.getPeriods()[0] == null || !period.getPeriods()[0].equals(curPeriod.getPeroidName())) {
                activity.showDialog(10);
                return;
            }
            // amounts are passed on unchanged from the constructor.
            activity.startSmartFollow(amounts);
        } else {
            activity.showDialog(10);
        }
    }
}
