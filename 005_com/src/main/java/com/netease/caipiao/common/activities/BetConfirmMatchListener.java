/*
 * Match-selection callback that re-runs the confirm screen's item click for the list position
 * captured at construction.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.jjc.dialog.MatchSelectListener;
import com.netease.caipiao.jjc.types.MatchInfo;

class BetConfirmMatchListener implements MatchSelectListener {
    final BetConfirmActivity activity;
    final int position;

    BetConfirmMatchListener(BetConfirmActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onMatchSelected(MatchInfo matchInfo) {
        activity.onItemClick2(null, this.position);
    }
}
