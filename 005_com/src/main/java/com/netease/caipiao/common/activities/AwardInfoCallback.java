/*
 * Receives the result of an extra-data request from AwardInfoActivity and, on success with an
 * X3DExtraResponse, stores it in AppState with awardId as the last update time.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.X3DExtraResponse;

class AwardInfoCallback implements RequestCallback {

	final AwardInfoActivity	activity;
	final long				awardId;

	AwardInfoCallback(AwardInfoActivity activity, long awardId) {
		this.activity = activity;
		this.awardId = awardId;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Cleared before any check, so the activity drops this finished loader whatever the
		// outcome.
		activity.infoLoader = null;
		if (response.isSuccessful() && response instanceof X3DExtraResponse) {
			AppState.getInstance().setLastUpdateTime(awardId);
			AppState.getInstance().setX3DExtra((X3DExtraResponse) response);
		}
	}
}
