/*
 * Receives the follow-period reload started by SmartFollowPayValidation. On success with data it
 * caches the periods for the game and asks the validation to show its confirm dialog. A null,
 * failed or empty response is dropped silently.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FollowPeriodResponse;
import com.netease.caipiao.types.FollowPeriod;

class SmartFollowPeriodCallback implements RequestCallback {

	final SmartFollowPayValidation validation;

	/**
	 * gameEn and period are passed on unchanged to showPeriodConfirm.
	 */
	private String gameEn;

	private String period;

	public SmartFollowPeriodCallback(SmartFollowPayValidation validation, String gameEn, String period) {
		super();
		this.validation = validation;
		this.gameEn = gameEn;
		this.period = period;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (response != null && response.isSuccessful()) {
			FollowPeriodResponse resp = (FollowPeriodResponse) response;
			if (resp.getFollowPeriod() != null) {
				FollowPeriod followPeriod = resp.getFollowPeriod();
				// Cached by gameEn so the confirm listener can read it back later.
				AppState.getInstance().putFollowPeriod(gameEn, followPeriod);
				validation.showPeriodConfirm(gameEn, period);
			}
		}
	}

}
