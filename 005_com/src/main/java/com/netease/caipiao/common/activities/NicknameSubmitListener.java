/*
 * Click handler that checks the trimmed nickname and submits it through the LotteryService
 * obtained from the ServiceLocator. A name of 2 to 15 characters shows the waiting dialog and
 * calls updateNickName with a NicknameUpdateCallback. Any other length writes the length hint in
 * red instead.
 */
package com.netease.caipiao.common.activities;

import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.publicservice.LotteryService;

class NicknameSubmitListener implements View.OnClickListener {
	final MyIdentityActivity activity;

	NicknameSubmitListener(MyIdentityActivity myIdentityActivity) {
		activity = myIdentityActivity;
	}
	
	@Override
	public void onClick(View v) {
		String rawNick = activity.nicknameEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(rawNick) && rawNick.length() <= 15 && rawNick.length() >= 2) {
			LotteryService mPublicservice = (LotteryService) com.netease.tech.plugin.core.ServiceLocator.getService(LotteryService.class.getName());
			// When no service is found, the click does nothing: no dialog and no hint.
			if (mPublicservice != null) {
				activity.waitingDialog.show();
				mPublicservice.updateNickName(rawNick, new NicknameUpdateCallback (this));
			}
		} else {
			activity.hintText.setText(activity.getApplicationContext().getString(R.string.niciname_too_long_or_short));
			activity.hintText.setTextColor(activity.getResources().getColor(R.color.nickname_hint_red));
		}
	}
}
