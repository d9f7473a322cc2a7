package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchOddsResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

/**
 * Handles the result for page 4, the odds page: company odds, Kelly indices and the yingkui
 * models.
 */
class OddsCallback implements RequestListener {
    final LiveScoreDetailActivity activity;

    OddsCallback(LiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.refreshBase();
        activity.refreshableView.finishRefreshing();
        if (response instanceof LiveScoreMatchOddsResponse && response.isSuccessful()) {
            activity.refreshableView.setRefreshTime(System.currentTimeMillis());
            LiveScoreMatchOddsResponse odds = (LiveScoreMatchOddsResponse) response;
            if (odds.getLiveMatchInfo() != null) {
                activity.matchInfo = odds.getLiveMatchInfo();
                activity.refreshMatchView();
            }
            activity.pagerAdapter.updateData(4, activity.matchInfo.getMatchId(), activity.matchInfo.getHostName(),
                    activity.matchInfo.getVisitName(), odds.companyArray, odds.kailiArray, odds.yingkuiModels);
        } else if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
