package com.netease.plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchTalkballResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

/**
 * Handles the result for page 1, the comments page. The comments come from the circle plug-in
 * (absent: the page stays empty); this request only brings the match header and its post id.
 */
class TalkballCallback implements RequestListener {
    final LiveScoreDetailActivity activity;
    final String postId;
    final boolean refreshCommentTabOnly;

    TalkballCallback(LiveScoreDetailActivity activity, String postId, boolean refreshCommentTabOnly) {
        this.activity = activity;
        this.postId = postId;
        this.refreshCommentTabOnly = refreshCommentTabOnly;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.refreshBase();
        activity.refreshableView.finishRefreshing();
        if (response instanceof LiveScoreMatchTalkballResponse && response.isSuccessful()) {
            activity.refreshableView.setRefreshTime(System.currentTimeMillis());
            LiveScoreMatchTalkballResponse talkResponse = (LiveScoreMatchTalkballResponse) response;
            if (talkResponse.getMatchInfo() != null) {
                activity.matchInfo = talkResponse.getMatchInfo();
                activity.refreshMatchView();
            }
            // A post id known before the request was made is not loaded a second time.
            if (!TextUtils.equals(postId, activity.circlePostId) || !refreshCommentTabOnly) {
                activity.pagerAdapter.updateData(1, activity.circlePostId);
            }
        } else if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
