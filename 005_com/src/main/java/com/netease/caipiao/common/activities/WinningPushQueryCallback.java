/*
 * Applies the winning-push settings returned by the server to WinningPushSettingActivity. When the
 * response carries both a push game type and a push gateway, both are saved to preferences and the
 * toggles are set from whether each equals 1. Otherwise, on success or on result -99, a default
 * game type sets the toggles with the gateway on. That happens only while neither preference has
 * been saved, and nothing is written in that case.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.WinningPushSettingResponse;

class WinningPushQueryCallback implements RequestCallback {

	final WinningPushSettingActivity	activity;

	WinningPushQueryCallback(WinningPushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (response != null && response.isSuccessful()) {
			WinningPushSettingResponse winningPushSettingResponse = (WinningPushSettingResponse) response;
			if (winningPushSettingResponse.getSettingData() != null && !TextUtils.isEmpty(winningPushSettingResponse.getSettingData().getPushGameType())
					&& !TextUtils.isEmpty(winningPushSettingResponse.getSettingData().getPushGateWay())) {
				// Each flag is true only for the exact string 1; any other non-empty value, such
				// as 0 or 2, means off.
				boolean point = "1".equals(winningPushSettingResponse.getSettingData().getPushGateWay());
				boolean type = "1".equals(winningPushSettingResponse.getSettingData().getPushGameType());
				SharedPreferences.Editor editor = this.activity.preferences.edit();
				// The game type is stored as the raw string, while the gateway is stored as a
				// boolean.
				editor.putString("winningpush_type", winningPushSettingResponse.getSettingData().getPushGameType());
				editor.putBoolean("winningpush_point", point);
				editor.commit();

				this.activity.updateToggles(point, type);
			} else {
				// Defaults never override choices already saved in preferences.
				if (winningPushSettingResponse.getSettingData() != null && !TextUtils.isEmpty(winningPushSettingResponse.getSettingData().getDefaultPushGameType())
						&& !this.activity.preferences.contains("winningpush_point") && !this.activity.preferences.contains("winningpush_type")) {
					boolean type = "1".equals(winningPushSettingResponse.getSettingData().getDefaultPushGameType());
					this.activity.updateToggles(true, type);
				}
			}
		} else {
			// A null response does nothing; result -99 is the one failure that can still apply
			// defaults.
			if (response != null && response.getResult() == -99) {
				WinningPushSettingResponse winningPushSettingResponse = (WinningPushSettingResponse) response;
				if (winningPushSettingResponse.getSettingData() != null && !TextUtils.isEmpty(winningPushSettingResponse.getSettingData().getDefaultPushGameType())
						&& !this.activity.preferences.contains("winningpush_point") && !this.activity.preferences.contains("winningpush_type")) {
					boolean type = "1".equals(winningPushSettingResponse.getSettingData().getDefaultPushGameType());
					this.activity.updateToggles(true, type);
				}
			}
		}

	}
}
