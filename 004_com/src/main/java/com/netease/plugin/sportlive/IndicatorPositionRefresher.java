/*
 * Measures where the title and four header views sit in the window and turns each one's vertical
 * distance from the title into a ratio of the moving view's height. Each ratio is stored into one
 * of the activity's five scale factors only when it lies within 0.01 of a fixed expected value;
 * otherwise the old factor stays. Positions go through static scratch arrays held on the activity,
 * so every run overwrites them.
 */
package com.netease.plugin.sportlive;

class IndicatorPositionRefresher implements Runnable {
    final LQLiveScoreDetailActivity activity;

    IndicatorPositionRefresher(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Only index 1 of each scratch array, the y coordinate, is read afterwards.
        activity.titleView.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairA);
        activity.visitLogoView.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairB);
        activity.extraLayout.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairC);
        activity.timeLayout.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairD);
        activity.vsLabel.getLocationInWindow(LQLiveScoreDetailActivity.scratchPairE);
        // Each y is a vertical centre: the view's top from the location array plus half its
        // height.
        int titleY = LQLiveScoreDetailActivity.scratchPairA[1] + activity.titleView.getHeight() / 2;
        int visitLogoY = LQLiveScoreDetailActivity.scratchPairB[1] + activity.visitLogoView.getHeight() / 2;
        int extraY = LQLiveScoreDetailActivity.scratchPairC[1] + activity.extraLayout.getHeight() / 2;
        int timeY = LQLiveScoreDetailActivity.scratchPairD[1] + activity.timeLayout.getHeight() / 2;
        int vsY = LQLiveScoreDetailActivity.scratchPairE[1] + activity.vsLabel.getHeight() / 2;
        // Example: a logo centre 446 px below the title centre with moveView 1000 px high gives 1
        // - 0.446 = 0.554.
        float logoScale = 1.0F - (float) (visitLogoY - titleY) / (float) activity.moveView.getHeight();
        float countTimeScale = 1.0F - (float) (extraY - titleY) / (float) activity.moveView.getHeight();
        // The score distance is lengthened by a fifth of the title height, e.g. 565 + 20 over 1000
        // gives 0.415.
        float scoreScale = 1.0F - (float) (extraY - titleY + activity.titleView.getHeight() * 1 / 5) / (float) activity.moveView.getHeight();
        // The status distance is shortened by a quarter of the title height, e.g. 755 - 25 over
        // 1000 gives 0.27.
        float statusScale = 1.0F - (float) (timeY - titleY - activity.titleView.getHeight() / 4) / (float) activity.moveView.getHeight();
        float vsScale = 1.0F - (float) (vsY - titleY) / (float) activity.moveView.getHeight();
        // A ratio more than 0.01 from its constant is dropped and the previous factor is kept:
        // 0.570 is dropped, while 0.550 is stored.
        activity.scaleFactor1 = Math.abs(logoScale - 0.554F) > 0.01 ? activity.scaleFactor1 : logoScale;
        activity.scaleFactor2 = Math.abs(countTimeScale - 0.439F) > 0.01 ? activity.scaleFactor2 : countTimeScale;
        activity.scaleFactor3 = Math.abs(scoreScale - 0.385F) > 0.01 ? activity.scaleFactor3 : scoreScale;
        activity.scaleFactor4 = Math.abs(statusScale - 0.27F) > 0.01 ? activity.scaleFactor4 : statusScale;
        activity.scaleFactor5 = Math.abs(vsScale - 0.387F) > 0.01 ? activity.scaleFactor5 : vsScale;
    }
} // end class IndicatorPositionRefresher
