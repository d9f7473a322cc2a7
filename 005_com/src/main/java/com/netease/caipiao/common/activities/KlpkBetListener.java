/*
 * Click handler that logs event tag 18 under "my_lottery", then starts a bet for its stored
 * lottery id with the type string "klpk".
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class KlpkBetListener implements View.OnClickListener {
	final MyLotteryActivityNew activity;
	final int lotteryId;

	KlpkBetListener(MyLotteryActivityNew myLotteryActivity, int id) {
		activity = myLotteryActivity;
		lotteryId = id;
	}

	@Override
	public void onClick(View v) {
		activity.eventTracker.addEvent("my_lottery", (CharSequence) activity.eventTags[18]);
		activity.startBet(lotteryId,"klpk");
	}

}
