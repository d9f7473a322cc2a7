/*
 * Confirm-button listener for the expiring-period dialog. It applies cached follow periods to the
 * payment only when the local current period still differs from the paid one.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.AwardDisplayUtil;

/**
 * Refreshes follow plan if user chooses to refresh.
 */
class SmartFollowPeriodConfirmListener implements DialogInterface.OnClickListener {

	final SmartFollowPayValidation validation;

	final String gameEn;

	final String period;

	SmartFollowPeriodConfirmListener(SmartFollowPayValidation validation, String gameEn, String period) {
		super();
		this.validation = validation;
		this.gameEn = gameEn;
		this.period = period;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If the current period now matches, nothing is changed or notified.
		if (!AwardDisplayUtil.getPeriodName(gameEn).equals(period)) {
			validation.applyPeriods(AppState.getInstance().getFollowPeriod(gameEn));
			// Notified after applyPeriods has rewritten params, so observers see the new values.
			validation.dataSetObservable.notifyChanged();
		}
	}
}
