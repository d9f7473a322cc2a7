/*
 * Click handler that opens the help screen for the activity's current gameEn and then dismisses
 * the activity's help popup.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

import com.netease.caipiao.common.activities.HelpActivity;

class HelpClickListener implements View.OnClickListener {
    final MatchBetActivity activity;

    HelpClickListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        HelpActivity.openHelp(this.activity, this.activity.gameEn);
        this.activity.helpPopup.dismiss();
    }
}
