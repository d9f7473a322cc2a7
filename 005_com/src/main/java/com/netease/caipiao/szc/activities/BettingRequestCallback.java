/*
 * Handles the miss-number response. On success it stores the miss data under its hot/cold key and
 * may update the activity's miss window. It then refreshes the bet panel, shows the kuai2 guide
 * for that key and loads the trend chart. On failure it only refreshes the panel and toasts on
 * network errors.
 */
package com.netease.caipiao.szc.activities;

import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.szc.response.MissNumberResponse;

class BettingRequestCallback implements RequestCallback {

	final BettingActivity activity;

	BettingRequestCallback(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (response.isSuccessful() && response instanceof MissNumberResponse) {
			MissNumberResponse missResponse = (MissNumberResponse) response;
			// Registered under hotColdKey, so a later response with the same key replaces it.
			AppState.getInstance().putDataListener(missResponse.missData.hotColdKey, missResponse.missData);
			if (!TextUtils.isEmpty(missResponse.missData.lastKey)) {
				// A non-numeric key parses to -1 and zero or less is ignored, keeping the old
				// missWindow. For example, "30" sets 30 and "abc" changes nothing.
				int window = StringUtils.parseIntWithDefault(missResponse.missData.lastKey, -1);
				if (window > 0) {
					activity.missWindow = window;
				}
			}
			activity.refreshBetPanel();

			if ("kuai2".equals(missResponse.missData.hotColdKey)) {
				activity.showKuai2Guide();
			}
			// Any exception from loadTrendChart is swallowed, so the panel refresh above still
			// stands.
			try {
				activity.loadTrendChart();
			} catch (Exception e) {
				// Failures while loading the trend chart are ignored.
			}
		} else {
			// The panel is refreshed on failure too, but without new miss data.
			activity.refreshBetPanel();
			if (response.isNetworkError()) {
				ToastUtils.showToastWithIcon(this.activity, this.activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
			}
		}
	}

}
