/*
 * Handles the help entry of a betting popup. It logs a betting-page event, opens the help page for
 * the game type, logs one extra event for ssq, gxkuai3 or a Y11 game, and then dismisses the popup
 * if one was given.
 */
package com.netease.caipiao.common.popup;

import android.view.View;

import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.szc.activities.BettingActivity;

final class HelpClickListener implements View.OnClickListener{

	final BettingActivity activity;
	final String gameType;
	final PopupDialog dialog;
	
	HelpClickListener(BettingActivity activity, String gameType, PopupDialog dialog){
		this.activity = activity;
		this.gameType = gameType;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
    	activity.eventTracker.addEvent("betting_page", activity.eventTagBetting[1]);

        HelpActivity.openHelp(activity, gameType);
        // Only the first matching game adds the second event; any other game logs just the
        // betting-page event.
        if ("ssq".equals(gameType)) {
            activity.eventTracker.addEvent("ssqdata", activity.ssqStats[3]);
        } else if ("gxkuai3".equals(gameType)) {
            activity.eventTracker.addEvent("xinkuai3data", activity.xinKuai3Stats[3]);
        } else if (LotteryType.isY11(gameType)) {
            activity.eventTracker.addEvent("y11data", activity.y11Stats[2]);
        }
		if (dialog != null){
			dialog.dismiss();
		}
	}
}
