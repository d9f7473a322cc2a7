/*
 * Handles the talk-ball request for page 1 of the detail screen. It closes the loading and refresh
 * indicators. On success it refreshes the match info and score header and then gives page 1 the
 * circle post id. On failure, an empty page still gets the current post id, and the server's
 * message is toasted.
 */
package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchTalkballResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

class TalkballDataCallback implements RequestListener {

    final LQLiveScoreDetailActivity activity;

    TalkballDataCallback(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.hideLoadingBar();
        activity.refreshView.finishRefreshing();
        // A null response or another response type fails the instanceof check.
        if (response instanceof LiveScoreMatchTalkballResponse && response.isSuccessful()) {
            activity.refreshView.setRefreshTime(System.currentTimeMillis());
            LiveScoreMatchTalkballResponse lqLiveScoreTalkBallResponse = (LiveScoreMatchTalkballResponse) response;
            if (lqLiveScoreTalkBallResponse.getMatchInfo() != null) {
                activity.matchInfo = lqLiveScoreTalkBallResponse.getMatchInfo();
                // An id already held is kept; the server's id is taken only when none is set yet.
                if (TextUtils.isEmpty(activity.circlePostId) &&
                        !TextUtils.isEmpty(activity.matchInfo.getCirclePostId())) {
                    activity.circlePostId = activity.matchInfo.getCirclePostId();
                }
            }
            activity.updateScoreView(true);
            activity.pagerAdapter.updateData(1, activity.circlePostId);
        } else {
            // Page 1 is filled only while empty, and the id passed may itself be empty.
            if (activity.pagerAdapter.isPageEmpty(1)) {
                activity.pagerAdapter.updateData(1, activity.circlePostId);
            }
            if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
                ToastUtils.showToast(activity, response.getResultDesc());
            }
        }
    }

} // end class TalkballDataCallback
