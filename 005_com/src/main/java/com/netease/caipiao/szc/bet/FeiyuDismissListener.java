/*
 * Restores the title after the Feiyu rule popup closes: clears the selected state that
 * showRulePopup set on the game button and its parent, and rotates the triangle back.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class FeiyuDismissListener implements DismissCallback {

    final FeiyuBetPanel panel;

    FeiyuDismissListener(FeiyuBetPanel panel) {
        this.panel = panel;
    }

    @Override
    public void ensureTitleView() {
        ((View) panel.activity.gameButton.getParent()).setSelected(false);
        panel.activity.gameButton.setSelected(false);
        panel.rotateTriangle(true);
    }
}
