package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchAnalysisJsonResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

/**
 * Handles the result for page 2, the analysis page.
 */
class AnalysisCallback implements RequestListener {
    final LiveScoreDetailActivity activity;

    AnalysisCallback(LiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.refreshBase();
        activity.refreshableView.finishRefreshing();
        if (response instanceof LiveScoreMatchAnalysisJsonResponse && response.isSuccessful()) {
            activity.refreshableView.setRefreshTime(System.currentTimeMillis());
            LiveScoreMatchAnalysisJsonResponse analysis = (LiveScoreMatchAnalysisJsonResponse) response;
            if (analysis.getLiveMatchInfo() != null) {
                activity.matchInfo = analysis.getLiveMatchInfo();
                activity.refreshMatchView();
            }
            activity.pagerAdapter.updateData(2, analysis.getTempMatchAnalyseData(),
                    activity.matchInfo.getHostName(), activity.matchInfo.getVisitName(),
                    activity.matchInfo.getLeagueName());
        } else if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
