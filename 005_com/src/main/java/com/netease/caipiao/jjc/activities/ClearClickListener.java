/*
 * Click handler that dismisses the guide popup and drops the activity's references to its pass and
 * next buttons, image and view.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final MatchBetActivity activity;

    ClearClickListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        try {
            // Nothing happens while the activity's picking flag is set. An exception from the
            // dismissal is swallowed, and the references are then left as they were.
            if (!this.activity.picking) {
                this.activity.guidePopup.dismiss();
                this.activity.passButton = null;
                this.activity.nextButton = null;
                this.activity.guideImage = null;
                this.activity.guideView = null;
            }
        } catch (Exception e) {
            ;
        }

    }
}
