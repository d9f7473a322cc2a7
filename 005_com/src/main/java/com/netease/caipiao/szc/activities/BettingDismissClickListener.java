/*
 * Click listener that closes the activity's feiyuSkillDialog.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

/**
 * Dismisses dialog
 */
class BettingDismissClickListener implements View.OnClickListener {

	final BettingActivity activity;

	BettingDismissClickListener(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.feiyuSkillDialog.dismiss();
	}

}
