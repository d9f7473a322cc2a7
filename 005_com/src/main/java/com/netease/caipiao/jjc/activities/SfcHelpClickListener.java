/*
 * Help-popup click handler that opens the SFC rules page through the UI bus, titled with the
 * jc_sfc string resource, and then dismisses the match-bet screen's help popup.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class SfcHelpClickListener implements View.OnClickListener {
	final MatchBetActivity activity;

	SfcHelpClickListener(MatchBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String title = activity.getResources().getString(R.string.jc_sfc);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		AppState.getInstance().getUiBus().openUri("http://m.lottery.example/sfc", bundle);
		activity.helpPopup.dismiss();
	}
}
