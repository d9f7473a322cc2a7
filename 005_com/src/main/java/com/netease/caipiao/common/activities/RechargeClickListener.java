/*
 * Click handler that opens RechargeChooseActivity from a MyAccountActivity, with the extra
 * from_flag set to "from_mybalance".
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

class RechargeClickListener implements View.OnClickListener {
	final MyAccountActivity activity;
	int index;
	
	public RechargeClickListener(MyAccountActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RechargeChooseActivity.class);
		intent.putExtra("from_flag", "from_mybalance");
		activity.startActivity(intent);
	}
	
}
