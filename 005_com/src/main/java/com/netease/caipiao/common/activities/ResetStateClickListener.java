/*
 * Click handler that closes the nickname dialog of its MyIdentityActivity with false, whereas the
 * success path in NicknameUpdateCallback passes true.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class ResetStateClickListener implements View.OnClickListener {
	final MyIdentityActivity activity;

	ResetStateClickListener(MyIdentityActivity myIdentityActivity) {
		activity = myIdentityActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.closeNicknameDialog(false);
	}
}
