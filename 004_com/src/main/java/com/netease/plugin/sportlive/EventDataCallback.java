package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LiveScoreEventJsonResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.EventDataJson;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

/**
 * Handles the result for page 0, the events page: events, statistics, injuries and line-ups.
 */
class EventDataCallback implements RequestListener {
    final LiveScoreDetailActivity activity;

    EventDataCallback(LiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.refreshBase();
        activity.refreshableView.finishRefreshing();
        if (response instanceof LiveScoreEventJsonResponse && response.isSuccessful()) {
            activity.refreshableView.setRefreshTime(System.currentTimeMillis());
            LiveScoreEventJsonResponse eventResponse = (LiveScoreEventJsonResponse) response;
            if (eventResponse.getLiveMatchInfo() != null) {
                activity.matchInfo = eventResponse.getLiveMatchInfo();
                activity.refreshMatchView();
            }
            EventDataJson data = eventResponse.getEventData();
            if (data == null) {
                data = new EventDataJson();
            }
            activity.pagerAdapter.updateData(0, eventResponse.getEvents(), eventResponse.getTechCounts(),
                    data.getHostInjuries(), data.getVisitInjuries(), data.getLineup(),
                    activity.matchInfo.getHostName(), activity.matchInfo.getVisitName(), activity.matchInfo,
                    Boolean.valueOf(data.isStatisticsStatus()));
        } else if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
