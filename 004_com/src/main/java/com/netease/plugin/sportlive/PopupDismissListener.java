/*
 * When the popup is dismissed, clears the selected state on the title button and its parent, then
 * calls rotateTriangle(true).
 */
package com.netease.plugin.sportlive;

import android.view.View;

import com.netease.plugin.sportlive.popup.DismissCallback;

class PopupDismissListener implements DismissCallback {
    final LiveScoreActivity activity;

    PopupDismissListener(LiveScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        ((View)activity.titleButton.getParent()).setSelected(false);
        activity.titleButton.setSelected(false);
        activity.rotateTriangle(true);
    }
} // end class PopupDismissListener
