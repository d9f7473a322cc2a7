package com.netease.plugin.sportlive;

import android.annotation.SuppressLint;

import com.netease.plugin.sportlive.widget.OnScrollOffsetListener;

import plugin.sportlive.AndroidVersion;

/**
 * Moves the basketball header with the pull-to-refresh and slider scroll: the header follows the
 * scroll, and the logos, extra-time row, scores, status and "VS" label move by the activity's
 * scale factors so they end up in the collapsed title bar.
 */
class HeaderScrollListener implements OnScrollOffsetListener {
    final LQLiveScoreDetailActivity activity;

    HeaderScrollListener(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onScrollOffset(float xOffset, float yOffset) {
        // The translation setters need API 11; on older versions the header does not move.
        if (!AndroidVersion.isHoneycombOrLater()) {
            return;
        }
        float scroll;
        if (activity.refreshView.getScrollY() != 0) {
            scroll = activity.refreshView.getScrollY();
        } else {
            scroll = activity.lotteryView.getScrollY();
        }
        activity.moveView.setTranslationY(-scroll);
        activity.hostTeamLayout.setTranslationY(activity.scaleFactor1 * scroll);
        activity.visitTeamLayout.setTranslationY(activity.scaleFactor1 * scroll);
        activity.extraLayout.setTranslationY(activity.scaleFactor2 * scroll);
        activity.scoresLayout.setTranslationY(activity.scaleFactor3 * scroll);
        activity.timeLayout.setTranslationY(activity.scaleFactor4 * scroll);
        activity.vsLabel.setTranslationY(activity.scaleFactor5 * scroll);
    }
}
