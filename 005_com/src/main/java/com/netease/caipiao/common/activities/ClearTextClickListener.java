/*
 * Click handler that empties the nickname input of the MyIdentityActivity it was built with.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	final MyIdentityActivity activity;

	ClearTextClickListener(MyIdentityActivity myIdentityActivity) {
		activity = myIdentityActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.nicknameEdit.setText("");
	}
}
