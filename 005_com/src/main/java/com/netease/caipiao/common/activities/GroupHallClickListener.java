/*
 * Click handler that records the event tag at index 20 under "my_lottery". It then starts
 * MainActivity with the groupHall URI set as the intent data.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GroupHallClickListener implements View.OnClickListener {
	final MyLotteryActivityNew activity;
	GroupHallClickListener(MyLotteryActivityNew myLotteryActivity) {
		activity = myLotteryActivity;
	}

	@Override
	public void onClick(View v) {
		activity.eventTracker.addEvent("my_lottery", (CharSequence) activity.eventTags[20]);
		Intent intent = new Intent(activity, MainActivity.class);
		intent.setData(Uri.parse("ntescaipiao://groupHall"));
		activity.startActivity(intent);
	}
}
