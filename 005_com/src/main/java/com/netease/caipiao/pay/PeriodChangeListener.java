/*
 * Dialog button handler for LotteryPeriodValidation. If the game's current period name differs
 * from the one shown, it writes the new period into the validation's saved params. It then
 * notifies the saved observable so its observers can react.
 */
package com.netease.caipiao.pay;

import android.content.DialogInterface;

import com.netease.caipiao.common.util.AwardDisplayUtil;

class PeriodChangeListener implements DialogInterface.OnClickListener {
	final LotteryPeriodValidation validation;
	final String gameEn;
	final String period;

	PeriodChangeListener(LotteryPeriodValidation validation, String gameEn, String period) {
		this.validation = validation;
		this.gameEn = gameEn;
		this.period = period;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String newPeriod = AwardDisplayUtil.getPeriodName(gameEn);
    	// getPeriodName must return non-null here; an unchanged period does nothing.
    	if (!newPeriod.equals(period)) {
    	    validation.params.put("period", newPeriod);
		    validation.observable.notifyChanged();
    	}
	}
}
