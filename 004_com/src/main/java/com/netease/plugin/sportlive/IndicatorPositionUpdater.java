/*
 * Performs the same measurement as IndicatorPositionRefresher. It reads the window positions of
 * the title, visiting logo, extra layout, time layout and vs label. It converts each centre's
 * distance below the title into 1 minus that distance over moveView's height. It then writes each
 * result into scaleFactor1 to scaleFactor5 only when the result is within 0.01 of its fixed
 * expected value. Because the location arrays are static fields on the activity, this runnable and
 * the refresher overwrite the same storage.
 */
package com.netease.plugin.sportlive;

class IndicatorPositionUpdater implements Runnable {
    final LQLiveScoreDetailActivity activity;

    IndicatorPositionUpdater(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Only index 1, the y coordinate, of each array is used below.
        activity.titleView.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairA);
        activity.visitLogoView.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairB);
        activity.extraLayout.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairC);
        activity.timeLayout.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairD);
        activity.vsLabel.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairE);
        // Centres are top plus half height; each ratio divides a centre's distance from the title
        // centre by moveView's height as a float.
        int titleY = LQLiveScoreDetailActivity.scratchPairA[1] + activity.titleView.getHeight() / 2;
        int visitLogoY = LQLiveScoreDetailActivity.scratchPairB[1] + activity.visitLogoView.getHeight() / 2;
        int extraY = LQLiveScoreDetailActivity.scratchPairC[1] + activity.extraLayout.getHeight() / 2;
        int timeY = LQLiveScoreDetailActivity.scratchPairD[1] + activity.timeLayout.getHeight() / 2;
        int vsY = LQLiveScoreDetailActivity.scratchPairE[1] + activity.vsLabel.getHeight() / 2;

        // 比赛得分悬浮位置的缩放比例
        float scorePosToTimeScaleFactor = 1 - (float) (extraY - titleY + activity.titleView.getHeight() * 1 / 5) / activity.moveView.getHeight();
        // 主客场队徽变大后悬浮位置的缩放比例
        float logoPosToTimeScaleFactor = 1 - (float) (visitLogoY - titleY) / activity.moveView.getHeight();
        // 正常比赛时间悬浮位置的缩放比例
        float countTimePosToTimeScaleFactor = 1 - (float) (extraY - titleY) / activity.moveView.getHeight();
        // 比赛状态变大后悬浮位置的缩放比例
        float statusPosToTimeScaleFactor = 1 - (float) (timeY - titleY - activity.titleView.getHeight() / 4) / activity.moveView.getHeight();
        // 比分vs悬浮位置的缩放比例
        float scorePosToScoreTimeScaleFactor = 1 - (float) (vsY - titleY) / activity.moveView.getHeight();

        // 如果缩放比例出现跳变（差异很大），则保存原始缩放比例
        activity.scaleFactor1 = Math.abs(logoPosToTimeScaleFactor - 0.554F) > 0.01?activity.scaleFactor1 : logoPosToTimeScaleFactor;
        // Example: an extra-layout centre 561 px below the title with moveView 1000 px high gives
        // exactly 0.439, so it is stored.
        activity.scaleFactor2 = Math.abs(countTimePosToTimeScaleFactor - 0.439F) > 0.01?activity.scaleFactor2 : countTimePosToTimeScaleFactor;
        // Example: a distance of 575 px plus a fifth of a 100 px title makes 595, and 1 - 0.595 =
        // 0.405 misses 0.385 by 0.02, so scaleFactor3 keeps its old value.
        activity.scaleFactor3 = Math.abs(scorePosToTimeScaleFactor - 0.385F) > 0.01?activity.scaleFactor3 : scorePosToTimeScaleFactor;
        // Here a quarter of the title height is subtracted: a 755 px distance and a 100 px title
        // give 730, and 1 - 0.73 = 0.27 is stored.
        activity.scaleFactor4 = Math.abs(statusPosToTimeScaleFactor - 0.27F) > 0.01?activity.scaleFactor4 : statusPosToTimeScaleFactor;
        activity.scaleFactor5 = Math.abs(scorePosToScoreTimeScaleFactor - 0.387F) > 0.01?activity.scaleFactor5 : scorePosToScoreTimeScaleFactor;
    }
} // end class IndicatorPositionUpdater
