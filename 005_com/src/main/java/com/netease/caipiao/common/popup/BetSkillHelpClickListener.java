/*
 * Click handler for the bet-skill entry of the reference popup. It opens the bet-skill help for
 * the stored game code, then closes the popup if one was given.
 */
package com.netease.caipiao.common.popup;

import android.view.View;

import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.szc.activities.BettingActivity;

final class BetSkillHelpClickListener implements View.OnClickListener {
    final BettingActivity activity;
    final String gameCode;
    final PopupDialog popup;

    BetSkillHelpClickListener(BettingActivity act, final String gameEn, PopupDialog pop) {
        activity = act;
        gameCode = gameEn;
        popup = pop;
    }

    @Override
    public void onClick(View v) {
        HelpActivity.openBetSkillHelp(activity, gameCode);
        // The popup may be null; the help screen opens either way.
        if (popup != null) {
            popup.dismiss();
        }
    }
}
