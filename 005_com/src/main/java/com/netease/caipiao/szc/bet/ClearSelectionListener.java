/*
 * Dismiss callback for a KlcBetPanel popup. It clears the selected state of the game button and of
 * its parent view, then calls rotateTriangle with true.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class ClearSelectionListener implements DismissCallback {
    final KlcBetPanel page;

    ClearSelectionListener(KlcBetPanel panel) {
        page = panel;
    }

    @Override
    public void ensureTitleView() {
        ((View) page.activity.gameButton.getParent()).setSelected(false);
        page.activity.gameButton.setSelected(false);
        page.rotateTriangle(Boolean.valueOf(true));
    }
}
