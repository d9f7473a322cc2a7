/*
 * Dismiss callback for a KlpkBetWay popup. It clears the selected state of the game button and of
 * its parent view, then calls rotateTriangle with true.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class ResetSelectionListener implements DismissCallback {
    final KlpkBetWay page;

    ResetSelectionListener(KlpkBetWay klpkBetWay) {
        page = klpkBetWay;
    }

    @Override
    public void ensureTitleView() {
        ((View) page.activity.gameButton.getParent()).setSelected(false);
        page.activity.gameButton.setSelected(false);
        page.rotateTriangle(Boolean.valueOf(true));
    }
}
