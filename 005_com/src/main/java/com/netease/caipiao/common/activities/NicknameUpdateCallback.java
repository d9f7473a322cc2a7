/*
 * Completion handler for the nickname update that NicknameSubmitListener starts, reaching the
 * activity through that listener. It dismisses the waiting dialog, then reads "result" and
 * "resultDesc" from the bundle. "success" closes the nickname dialog with true and toasts the
 * description. Any other non-empty result shows a non-empty description in the red hint.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.publicservice.ActionDoneListener;

class NicknameUpdateCallback implements ActionDoneListener {
	final NicknameSubmitListener submitListener;

	NicknameUpdateCallback(NicknameSubmitListener nicknameSubmitListener) {
		submitListener = nicknameSubmitListener;
	}
	
	@Override
	public void onActionDone(Bundle bundle) {
		if(submitListener.activity.waitingDialog != null) {
			submitListener.activity.waitingDialog.dismiss();
		}
		String resultStr = bundle.getString("result");
		String resultDesc = bundle.getString("resultDesc");
		// An empty or absent result leaves the screen as it is, apart from the dismissed dialog.
		if(!TextUtils.isEmpty(resultStr)) {
			if(resultStr.equals("success")) {
				submitListener.activity.closeNicknameDialog(true);
				ToastUtils.showToast(submitListener.activity.getApplicationContext(), resultDesc);
			} else {
				if(!TextUtils.isEmpty(resultDesc)) {
					submitListener.activity.hintText.setText(resultDesc);
					submitListener.activity.hintText.setTextColor(submitListener.activity.getResources().getColor(R.color.nickname_hint_red));
				}
			}
		}
	}
}
