/*
 * Receives follow-period data for SmartFollowBetActivity. It always clears periodFetching and
 * stores any returned periods on the activity and in AppState. When showDialogOnError is set it
 * also shows dialog 5 or 7, on success as well as failure.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FollowPeriodResponse;
import com.netease.caipiao.common.util.AwardDisplayUtil;

class SmartFollowRequestCallback implements RequestCallback {

	final SmartFollowBetActivity activity;

	/**
	 * Despite the name, this gates the dialogs on success too.
	 */
	boolean showDialogOnError;

	public SmartFollowRequestCallback(SmartFollowBetActivity activity, boolean showDialogOnError) {
		super();
		this.activity = activity;
		this.showDialogOnError = showDialogOnError;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Reset before any checks, so a failed or null response also clears the flag.
		activity.periodFetching = false;
		if (response != null && response.isSuccessful()) {
			FollowPeriodResponse followPeriodResponse = (FollowPeriodResponse) response;
			if (followPeriodResponse.getFollowPeriod() != null) {
				activity.followPeriod = followPeriodResponse.getFollowPeriod();
				AppState.getInstance().putFollowPeriod(activity.gameEn, activity.followPeriod);
				if (showDialogOnError) {
					if (activity.followPeriod.getPeriods() != null && activity.followPeriod.getPeriods().length > 0
							&& activity.followPeriod.getPeriods()[0].equals(AwardDisplayUtil.getPeriodName(activity.gameEn))) {

						// Dialog 5 needs a non-empty list whose first period equals the local
						// current period; the plan periods are synced after the dialog is shown.
						activity.showDialog(5);
						activity.syncPlanPeriods();
					} else {
						activity.showDialog(7);
					}
				}
			} else {
				if (showDialogOnError) {
					// Dialog 7 also covers a successful response with no follow period.
					activity.showDialog(7);
				}
			}
		} else {
			if (showDialogOnError) {
				activity.showDialog(7);
			}
		}
	}

}
