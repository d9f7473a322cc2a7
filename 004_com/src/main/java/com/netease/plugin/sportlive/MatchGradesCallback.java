package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchGradesResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

/**
 * Handles the result for page 3, the standings page: the league tables and each team's tables.
 */
class MatchGradesCallback implements RequestListener {
    final LiveScoreDetailActivity activity;

    MatchGradesCallback(LiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.refreshBase();
        activity.refreshableView.finishRefreshing();
        if (response instanceof LiveScoreMatchGradesResponse && response.isSuccessful()) {
            activity.refreshableView.setRefreshTime(System.currentTimeMillis());
            LiveScoreMatchGradesResponse grades = (LiveScoreMatchGradesResponse) response;
            if (grades.getLiveMatchInfo() != null) {
                activity.matchInfo = grades.getLiveMatchInfo();
                activity.refreshMatchView();
            }
            activity.pagerAdapter.updateData(3, grades.getRankingsList(), grades.getHomeRankingsList(),
                    grades.getAwayRankingsList(), grades.getHostTeamName(), grades.getGuestTeamName());
        } else if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
