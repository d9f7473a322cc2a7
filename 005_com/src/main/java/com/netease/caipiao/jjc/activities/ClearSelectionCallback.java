/*
 * On popup dismissal, puts the game title back to its unselected look by clearing selection on the
 * game button and its parent view, then rotating the arrow with true.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class ClearSelectionCallback implements DismissCallback {
    final MatchBetActivity activity;

    ClearSelectionCallback(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void ensureTitleView() {
        ((View) this.activity.gameButton.getParent()).setSelected(false);
        this.activity.gameButton.setSelected(false);
        this.activity.rotateArrow(true);
    }
}
