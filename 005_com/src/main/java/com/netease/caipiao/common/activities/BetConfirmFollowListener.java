/*
 * Request callback for the follow-period lookup on the confirm screen. It hides progress, caches
 * the returned follow period and checks that the first period matches the game's current period.
 * If it matches, it opens smart follow with the given amounts; otherwise it shows dialog 10.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FollowPeriodResponse;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.types.PeriodInfo;

class BetConfirmFollowListener implements RequestCallback {
    final BetConfirmActivity activity;
    final float[] amounts;

    BetConfirmFollowListener(BetConfirmActivity activity, float[] amounts) {
        this.activity = activity;
        this.amounts = amounts;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        this.activity.hideProgress();
        if (response != null && response.isSuccessful()) {
            FollowPeriodResponse periodResponse = (FollowPeriodResponse) response;
            if (periodResponse.getFollowPeriod() == null) {
                this.activity.showDialog(10);
                return;
            }
            // The period is stored in AppState before validation, so a response rejected by the
            // checks below is still cached.
            AppState.getInstance().putFollowPeriod(this.activity.gameEn, periodResponse.getFollowPeriod());
            FollowPeriod period = periodResponse.getFollowPeriod();
            if (period == null || period.getPeriods() == null || period.getPeriods().length <= 0 || PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(this.activity.gameEn) == null) {
                this.activity.showDialog(10);
                return;
            }
            PeriodInfo curPeriod = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(this.activity.gameEn).getCurPeriod();
            // A null current period, a null first entry or a different name all count as a
            // mismatch, and each shows dialog 10.
            if (curPeriod == null || period.getPeriods()[0] == null || !period.getPeriods()[0].equals(curPeriod.getPeroidName())) {
                this.activity.showDialog(10);
                return;
            }
            this.activity.openSmartFollow(this.amounts);
            return;
        }
        this.activity.showDialog(10);
    }
}
