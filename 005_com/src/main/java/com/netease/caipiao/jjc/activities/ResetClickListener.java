/*
 * Click handler that dismisses the mix guide popup and clears the activity's references to its
 * confirm button, both images and view, whichever view was clicked.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final MatchBetActivity activity;

    ResetClickListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.mixGuidePopup.dismiss();
        this.activity.mixConfirmButton = null;
        this.activity.mixImage1 = null;
        this.activity.mixImage2 = null;
        this.activity.mixGuideView = null;
    }
}
