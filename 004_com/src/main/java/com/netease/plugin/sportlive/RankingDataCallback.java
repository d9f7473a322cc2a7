/*
 * Handles the ranking request for page 3 of the detail screen. After the loading and refresh
 * indicators close, a successful ranking response updates the match info, circle post id and score
 * header. The ranking then goes to page 3 in one of two shapes, chosen by its nba flag. On
 * failure, an empty page gets a placeholder flagged "false" with null contents, and the server's
 * message is toasted.
 */
package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LQLiveScoreRankingResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LQMatchRankingJsonType;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

class RankingDataCallback implements RequestListener {
    final LQLiveScoreDetailActivity activity;

    RankingDataCallback(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.hideLoadingBar();
        activity.refreshView.finishRefreshing();
        // A null response or another response type goes to the failure branch.
        if (response instanceof LQLiveScoreRankingResponse && response.isSuccessful()) {
            activity.refreshView.setRefreshTime(System.currentTimeMillis());
            LQLiveScoreRankingResponse lqLiveScoreRankingResponse = (LQLiveScoreRankingResponse) response;
            if (lqLiveScoreRankingResponse.getLiveMatchInfo() != null) {
                activity.matchInfo = lqLiveScoreRankingResponse.getLiveMatchInfo();
                // An empty post id from the server keeps the one already held.
                if (!TextUtils.isEmpty(activity.matchInfo.getCirclePostId())) {
                    activity.circlePostId = activity.matchInfo.getCirclePostId();
                }
            }
            activity.updateScoreView(true);
            LQMatchRankingJsonType.RankingListJson data = lqLiveScoreRankingResponse.getRankingListJson();
            // Team names stay null when no match info has arrived yet.
            String hostName = activity.matchInfo == null ? null : activity.matchInfo.getHostName();
            String visitName = activity.matchInfo == null ? null : activity.matchInfo.getVisitName();
            // 区分篮球与足球排行榜
            if (data != null)
            {
                // The flag is a string: only exactly "true" sends the whole ranking object, and
                // any other value, null included, sends the list plus the rank type; a null
                // ranking leaves page 3 untouched.
                if ("true".equals( data.getNba() ))
                {
                    activity.pagerAdapter.updateData( 3, data.getNba(), data, hostName, visitName );
                }
                else
                {
                    activity.pagerAdapter.updateData( 3, data.getNba(), data.getRankingList(),
                            hostName, visitName, data.getRankType() );
                }
            }
        } else {
            // The placeholder uses the "false" shape with no list, names or rank type, and only
            // when page 3 has nothing yet.
            if (activity.pagerAdapter.isPageEmpty(3)) {
                activity.pagerAdapter.updateData( 3, "false", null, null, null, null );
            }
            // A failure without a description shows no toast.
            if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
                ToastUtils.showToast(activity, response.getResultDesc());
            }
        }
    }
}
