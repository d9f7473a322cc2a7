/*
 * Click listener for the miss-options dialog. It copies the four toggle states into the activity's
 * show flags. For Y11 games it logs an event for each toggle, other than current miss, that goes
 * from off to on. It then saves the flags, closes the dialog and resets the bet state.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.widget.CustomAlertDialog;

/**
 * Saves options in dialog.
 */
class BettingMissDialogListener implements View.OnClickListener {

	final BettingActivity activity;

	final CustomAlertDialog dialog;

	BettingMissDialogListener(BettingActivity activity, CustomAlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Current miss is copied without any tracking event.
		activity.showCurrentMiss = ((ToggleButton) dialog.findViewById(R.id.tg_current)).isChecked();
		boolean hotColdChecked = ((ToggleButton) dialog.findViewById(R.id.tg_hotcold)).isChecked();

		// The event fires only on a false-to-true change. Unchecking, or leaving it checked, logs
		// nothing. The tag indices are 2, 3 and 4 for hot/cold, max and last miss.
		if (LotteryType.isY11(activity.gameEn) && activity.showHotCold != hotColdChecked && hotColdChecked)
			activity.eventTracker.addEvent("d11_multimiss", activity.y11MultiMissTags[2]);
		activity.showHotCold = hotColdChecked;

		boolean maxMissChecked = ((ToggleButton) dialog.findViewById(R.id.tg_maxmiss)).isChecked();
		if (LotteryType.isY11(activity.gameEn) && activity.showMaxMiss != maxMissChecked && maxMissChecked)
			activity.eventTracker.addEvent("d11_multimiss", activity.y11MultiMissTags[3]);
		activity.showMaxMiss = maxMissChecked;

		boolean lastMissChecked = ((ToggleButton) dialog.findViewById(R.id.tg_lastmiss)).isChecked();
		if (LotteryType.isY11(activity.gameEn) && activity.showLastMiss != lastMissChecked && lastMissChecked)
			activity.eventTracker.addEvent("d11_multimiss", activity.y11MultiMissTags[4]);
		activity.showLastMiss = lastMissChecked;

		// All flags are set before saving, and resetBetState runs last so it sees the new flags.
		activity.saveMissTags();
		dialog.dismiss();

		activity.resetBetState();
	}
}
