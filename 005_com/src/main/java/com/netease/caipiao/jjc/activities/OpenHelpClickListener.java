/*
 * Help-popup item that opens the help page for the current game through HelpActivity.openHelp,
 * keyed by gameEn, and then dismisses helpPopup.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

import com.netease.caipiao.common.activities.HelpActivity;

class OpenHelpClickListener implements View.OnClickListener {
    final MatchBetActivity activity;

    OpenHelpClickListener(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onClick(View view) {
        HelpActivity.openHelp(this.activity, this.activity.gameEn);
        this.activity.helpPopup.dismiss();
    }
}
