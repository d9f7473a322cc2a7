package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

/** Kuai2 mode-picker popup dismiss: deselects the mode button and rotates the arrow icon. */
class DeselectListener implements DismissCallback {

    final Kuai2BetPanel owner;

    DeselectListener(Kuai2BetPanel owner) {
        this.owner = owner;
    }

    /**
     * Runs on dismiss: clears the selected state on both the button and its parent, then turns the
     * arrow back.
     */
    @Override
    public void ensureTitleView() {
        ((View) owner.activity.gameButton.getParent()).setSelected(false);
        owner.activity.gameButton.setSelected(false);
        owner.rotateTriangle(true);
    }
}
