/*
 * Handles the more-periods entry of a betting popup. For ssq or dlt only, it starts
 * MorePeriodsBetActivity with the game code and the bet item's rule code as extras, and then
 * dismisses the popup if one was given.
 */
package com.netease.caipiao.common.popup;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.activities.MorePeriodsBetActivity;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.szc.activities.BettingActivity;

final class MorePeriodsClickListener implements View.OnClickListener{

	final String gameType;
	final BettingActivity activity;
	final BetItem betItem;
	final PopupDialog dialog;
	
	MorePeriodsClickListener(String gameType, BettingActivity activity, BetItem betItem, PopupDialog dialog){
		this.gameType = gameType;
		this.activity = activity;
		this.betItem = betItem;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        if ("ssq".equals(gameType) || "dlt".equals(gameType)) {
            Intent intent = new Intent(activity, MorePeriodsBetActivity.class);
            intent.putExtra("gameEn", gameType);
            // betItem is read only inside this branch, so for other games it is never touched.
            intent.putExtra("rule", betItem.getRuleCode());
            activity.startActivity(intent);
        }
		if (dialog != null){
			dialog.dismiss();
		}
	}
}
