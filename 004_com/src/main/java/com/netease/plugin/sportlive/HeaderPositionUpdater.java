package com.netease.plugin.sportlive;

/**
 * Measures, once the header is laid out, how far the team and score rows sit below the title bar,
 * and turns that into the factors LiveScoreScrollListener moves them by while the header
 * collapses. A factor outside (0, 1] keeps its earlier value.
 */
class HeaderPositionUpdater implements Runnable {
    final LiveScoreDetailActivity activity;

    HeaderPositionUpdater(LiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.titleView == null || activity.moveView == null || activity.moveView.getHeight() == 0) {
            return;
        }
        activity.titleView.getLocationInWindow(LiveScoreDetailActivity.scrollLocation1);
        activity.hostTeamLayout.getLocationInWindow(LiveScoreDetailActivity.scrollLocation2);
        activity.scoresLayout.getLocationInWindow(LiveScoreDetailActivity.scrollLocation3);
        activity.visitScoreView.getLocationInWindow(LiveScoreDetailActivity.scrollLocation4);
        float height = activity.moveView.getHeight();
        int titleY = LiveScoreDetailActivity.scrollLocation1[1] + activity.titleView.getHeight() / 2;
        float teamRatio = 1.0F - (LiveScoreDetailActivity.scrollLocation2[1] + activity.hostTeamLayout.getHeight() / 2 - titleY) / height;
        float scoreRatio = 1.0F - (LiveScoreDetailActivity.scrollLocation3[1] + activity.scoresLayout.getHeight() / 2 - titleY) / height;
        float visitScoreRatio = 1.0F - (LiveScoreDetailActivity.scrollLocation4[1] + activity.visitScoreView.getHeight() / 2 - titleY) / height;
        activity.widthRatio1 = inRange(teamRatio) ? teamRatio : activity.widthRatio1;
        activity.widthRatio2 = inRange(scoreRatio) ? scoreRatio : activity.widthRatio2;
        activity.widthRatio3 = inRange(visitScoreRatio) ? visitScoreRatio : activity.widthRatio3;
    }

    private static boolean inRange(float ratio) {
        return ratio > 0 && ratio <= 1;
    }
}
