/*
 * Stores the outcome of saving winning-push settings: on success the response's message is written
 * as winningpush_type and its success flag as winningpush_point. A null or failed response leaves
 * preferences untouched and shows the winning_push_setting_alert toast.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ModifyWinningPushSettingResponse;
import com.netease.caipiao.common.util.ToastUtils;

class WinningPushSaveCallback implements RequestCallback {

	final WinningPushSettingActivity	activity;

	WinningPushSaveCallback(WinningPushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (response != null && response.isSuccessful()) {
			ModifyWinningPushSettingResponse modifyWinningPushSettingResponse = (ModifyWinningPushSettingResponse) response;
			SharedPreferences.Editor editor = this.activity.preferences.edit();
			editor.putString("winningpush_type", modifyWinningPushSettingResponse.getMessage());
			editor.putBoolean("winningpush_point", modifyWinningPushSettingResponse.getSuccess());
			// commit writes synchronously, so the values are stored before the callback returns.
			editor.commit();
		} else {
			ToastUtils.showToast(this.activity, activity.getString(R.string.winning_push_setting_alert));
		}

	}

}
