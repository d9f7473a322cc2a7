/*
 * Opens the period picker. When an EventWatcherService is registered, it first logs a cal_prize_
 * event tagged with the game code. showDialog(1) then reaches
 * ChooseNumbersActivity.onCreateDialog, which builds or reuses the picker.
 */
package com.netease.plugin.calculate.prize;

import android.view.View;

import com.netease.plugin.calculate.prize.bundle.ServiceLocator;
import com.netease.tech.baseservice.EventWatcherService;

class PeriodPickerClickListener implements View.OnClickListener {
    final ChooseNumbersActivity activity; 

	PeriodPickerClickListener(ChooseNumbersActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        EventWatcherService svr = ServiceLocator.getService(EventWatcherService.class);
        if (svr != null) {
            svr.addEvent("cal_prize_" + activity.gameCode, "中奖查询-期次");
        }
		activity.showDialog(1);
	}
	
}
