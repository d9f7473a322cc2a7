/*
 * Dismiss callback for K3BetWayPanel's rule dialog: it clears the panel's dialog reference,
 * unselects the game button and its parent, and turns the title triangle back up.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class PopupDismissListener implements DismissCallback {

    final K3BetWayPanel panel;

    PopupDismissListener(K3BetWayPanel panel) {
        this.panel = panel;
    }

    @Override
    public void ensureTitleView() {
        panel.ruleDialog = null;
        ((View) panel.activity.gameButton.getParent()).setSelected(false);
        panel.activity.gameButton.setSelected(false);
        panel.rotateTriangle(true);
    }
}
