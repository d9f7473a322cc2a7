/*
 * Click handler that closes the mix guide only when the clicked view is the current mix confirm
 * button. Closing dismisses the popup and clears the activity's references. Any other view, or a
 * later click after the references are cleared, is ignored.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

class ResetIfSameViewListener implements View.OnClickListener {
    final MatchBetActivity activity;

    ResetIfSameViewListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(view == this.activity.mixConfirmButton) {
            this.activity.mixGuidePopup.dismiss();
            this.activity.mixConfirmButton = null;
            this.activity.mixImage1 = null;
            this.activity.mixImage2 = null;
            this.activity.mixGuideView = null;
        }
    }
}
