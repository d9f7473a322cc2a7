/*
 * Popup dismiss callback that restores MissBettingNewActivity's title area: clears the selected
 * state of gameButton and of its parent view, then calls rotateTriangle with true.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class MissBettingResetListener implements DismissCallback {
    
    final MissBettingNewActivity activity;
    
    MissBettingResetListener(MissBettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ensureTitleView() {
        ((View) activity.gameButton.getParent()).setSelected(false);
        activity.gameButton.setSelected(false);
        activity.rotateTriangle(true);
    }

}
