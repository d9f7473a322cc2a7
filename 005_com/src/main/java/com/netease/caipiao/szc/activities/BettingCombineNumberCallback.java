/*
 * Handles the combine-number response for Y11 games only; other games are ignored. A successful
 * response is cached under the game and rule code. Cached miss numbers for that key are then
 * reloaded either way, and the mibao panel slides in when there is data to show.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.CombineNumberResponse;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.ToastUtils;

class BettingCombineNumberCallback implements RequestCallback {

	final BettingActivity activity;

	BettingCombineNumberCallback(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (LotteryType.isY11(activity.gameEn)) {
			if (response.isSuccessful()) {
				// A failed request leaves the cache untouched; only a network error shows a toast.
				AppState.getInstance().cacheCombineNumbers((CombineNumberResponse) response, activity.gameEn, activity.betItem.getRuleCode());
			} else {
				if (response.isNetworkError()) {
					ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
				}
			}
			// The lookup key is gameEn + "_" + ruleCode. It runs after both outcomes, so a failure
			// still shows data cached earlier.
			activity.combineMissNumbers = AppState.getInstance().getMissNumbers(activity.gameEn + "_" + activity.betItem.getRuleCode());
			// Shown only with a non-empty list and while revenuePanel is GONE.
			if (activity.combineMissNumbers != null && activity.combineMissNumbers.size() > 0 && activity.revenuePanel.getVisibility() == View.GONE) {
				activity.showMissPanels();
				activity.mibaoPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_in));
				activity.mibaoPanel.setVisibility(View.VISIBLE);
			}
		}
	}

}
