/*
 * Click handler tied to the owning match-bet screen. It opens the award detail list for that
 * screen's game, passes the game code as the "gameEn" extra, and then dismisses the help popup.
 */
package com.netease.caipiao.jjc.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.activities.AwardDetailListActivity;

class AwardDetailClickListener implements View.OnClickListener {
	final MatchBetActivity activity;

	AwardDetailClickListener(MatchBetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AwardDetailListActivity.class);
		intent.putExtra("gameEn", activity.gameEn);
		activity.startActivity(intent);
		activity.helpPopup.dismiss();
	}
}
