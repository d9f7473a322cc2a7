/*
 * Click handler that opens the recharge-choice screen from the balance screen, tagging the intent
 * with from_flag "from_mybalance". The recharge callbacks compare fromFlag against this same
 * value.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

class OpenRechargeChooseListener implements View.OnClickListener {
	
	int requestCode ;
	
	public OpenRechargeChooseListener(RechargeActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity,RechargeChooseActivity.class);
		i.putExtra("from_flag", "from_mybalance");
		activity.startActivity(i);
	}

	final RechargeActivity activity;
}
