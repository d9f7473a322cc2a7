/*
 * Handles the records request for page 2 of the detail screen. Indicators are closed first. On
 * success, the match info, circle post id and score header are updated, and then the records and
 * team names go to page 2. On failure, an empty page receives a blank LQVSRecordData with whatever
 * team names are known, and the server's message is toasted.
 */
package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LQLiveScoreRecordsResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LQVSRecordData;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

class RecordsDataCallback implements RequestListener {
    final LQLiveScoreDetailActivity activity;

    RecordsDataCallback(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.hideLoadingBar();
        activity.refreshView.finishRefreshing();
        // instanceof also fails for null, sending a null response to the failure branch.
        if (response instanceof LQLiveScoreRecordsResponse && response.isSuccessful()) {
            activity.refreshView.setRefreshTime(System.currentTimeMillis());
            LQLiveScoreRecordsResponse lqLiveScoreRecordsResponse = (LQLiveScoreRecordsResponse) response;
            LQVSRecordData data = lqLiveScoreRecordsResponse.getData();
            if (lqLiveScoreRecordsResponse.getLiveMatchInfo() != null) {
                activity.matchInfo = lqLiveScoreRecordsResponse.getLiveMatchInfo();
                // An empty post id from the server never overwrites one already held.
                if (!TextUtils.isEmpty(activity.matchInfo.getCirclePostId())) {
                    activity.circlePostId = activity.matchInfo.getCirclePostId();
                }
            }
            activity.updateScoreView(true);
            // Names are taken after matchInfo may have been replaced, so page 2 gets the latest
            // names, or null when none are known.
            String hostName = activity.matchInfo == null ? null : activity.matchInfo.getHostName();
            String visitName = activity.matchInfo == null ? null : activity.matchInfo.getVisitName();
            activity.pagerAdapter.updateData(2, data, hostName, visitName);
        } else {
            // Existing page data is kept on failure; only an empty page gets the blank records.
            if (activity.pagerAdapter.isPageEmpty(2)) {
                String hostName = activity.matchInfo == null ? null : activity.matchInfo.getHostName();
                String visitName = activity.matchInfo == null ? null : activity.matchInfo.getVisitName();
                activity.pagerAdapter.updateData(2, new LQVSRecordData(), hostName, visitName);
            }
            // No toast appears when the description is missing or empty.
            if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
                ToastUtils.showToast(activity, response.getResultDesc());
            }
        }
    }
}
