/*
 * Handles the finished request for the detail screen's event page, pager index 0. The loading bar
 * and pull-to-refresh are closed whatever the outcome. A successful event response updates the
 * shared match info, circle post id and score header before page 0 gets the data. On failure, an
 * empty page receives a placeholder carrying the known team names, and the server's message is
 * toasted.
 */
package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LQLiveScoreEventResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LQEventData;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

class LQEventDataCallback implements RequestListener {
    final LQLiveScoreDetailActivity activity;

    LQEventDataCallback(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.hideLoadingBar();
        activity.refreshView.finishRefreshing();
        // instanceof also rejects null, so a null response takes the failure branch.
        if (response instanceof LQLiveScoreEventResponse && response.isSuccessful()) {
            activity.refreshView.setRefreshTime(System.currentTimeMillis());
            LQLiveScoreEventResponse eventResponse = (LQLiveScoreEventResponse) response;
            LQEventData data = eventResponse.getData();
            if (eventResponse.getLiveMatchInfo() != null) {
                activity.matchInfo = eventResponse.getLiveMatchInfo();
                // An empty post id from the server never overwrites one already held.
                if (!TextUtils.isEmpty(activity.matchInfo.getCirclePostId())) {
                    activity.circlePostId = activity.matchInfo.getCirclePostId();
                }
            }

            // The score header is refreshed even when the response carries no new match info.
            activity.updateScoreView(true);
            activity.pagerAdapter.updateData(0, data);
        } else {
            // The placeholder is written only while page 0 is empty, so a failed refresh keeps
            // earlier data visible.
            if (activity.pagerAdapter.isPageEmpty(0)) {
                LQEventData emptyData = new LQEventData();
                emptyData.setHostName(activity.matchInfo == null ? null : activity.matchInfo.getHostName());
                emptyData.setVisitName(activity.matchInfo == null ? null : activity.matchInfo.getVisitName());
                activity.pagerAdapter.updateData(0, emptyData);
            }

            // A failure without a description shows no toast.
            if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
                ToastUtils.showToast(activity, response.getResultDesc());
            }
        }

    }
} // end class LQEventDataCallback
