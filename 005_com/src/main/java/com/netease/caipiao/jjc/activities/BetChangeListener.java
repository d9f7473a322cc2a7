/*
 * Keeps the MatchBetActivity's total text current: any ball selection change triggers
 * updateTotalText, whatever its group, index or state.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.jjc.adapter.BallChangeListener;

class BetChangeListener implements BallChangeListener {
    final MatchBetActivity activity;

    BetChangeListener(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onBallChanged(int group, int index, boolean selected) {
        this.activity.updateTotalText();
    }
}
