/*
 * Click handler that logs event tag 19 under "my_lottery", then starts a bet for its stored
 * lottery id with the type string "ssq".
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class SsqBetListener implements View.OnClickListener {
	final MyLotteryActivityNew activity;
	final int lotteryId;

	SsqBetListener(MyLotteryActivityNew myLotteryActivity, int id) {
		activity = myLotteryActivity;
		lotteryId = id;
	}

	@Override
	public void onClick(View v) {
		activity.eventTracker.addEvent("my_lottery", (CharSequence) activity.eventTags[19]);
		activity.startBet(lotteryId,"ssq");
	}
}
