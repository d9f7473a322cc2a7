/*
 * Handles the odds request for the detail screen. It closes the loading bar and pull-to-refresh,
 * and on a successful odds response refreshes the match info, circle post id and score header,
 * then fills pager page 4 with the company odds. A failed or null response only closes the
 * indicators: no placeholder and no toast.
 */
package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LQLiveScoreOddsResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import plugin.sportlive.RequestListener;

class OddsDataCallback implements RequestListener {
    final LQLiveScoreDetailActivity activity;

    OddsDataCallback(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.hideLoadingBar();
        activity.refreshView.finishRefreshing();
        // A null response or another response type fails the instanceof check.
        if (response instanceof LQLiveScoreOddsResponse && response.isSuccessful()) {
            activity.refreshView.setRefreshTime(System.currentTimeMillis());
            LQLiveScoreOddsResponse lqLiveScoreOddsResponse = (LQLiveScoreOddsResponse) response;
            if (lqLiveScoreOddsResponse.getLiveMatchInfo() != null) {
                activity.matchInfo = lqLiveScoreOddsResponse.getLiveMatchInfo();
                // An empty post id from the server keeps the one already held.
                if (!TextUtils.isEmpty(activity.matchInfo.getCirclePostId())) {
                    activity.circlePostId = activity.matchInfo.getCirclePostId();
                }
            }
            activity.updateScoreView(true);

            // The match id comes from the latest match info, and the team ids from the activity's hostId
            // and visitId.
            if (activity.matchInfo != null) {
                // -1 is passed as given; the update is skipped while no match info is known, since
                // the match id comes from it.
                activity.pagerAdapter.updateData(4, Integer.valueOf(-1),
                        activity.matchInfo.getMatchId(), activity.hostId, activity.visitId,
                        lqLiveScoreOddsResponse.companyArray);
            }
        }
    } // end method onLotteryRequestCompleted
} // end class OddsDataCallback
