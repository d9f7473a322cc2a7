/*
 * On click, opens the trend chart help page through the app's UI bus. It passes a bundle whose
 * title is the trendcharts_help string resource.
 */
package com.netease.caipiao.szc.trendchart;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class HelpClickListener implements View.OnClickListener {
	private final TrendChartsViewDialog dialog;

	HelpClickListener(TrendChartsViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("title", dialog.getContext().getResources().getString(R.string.trendcharts_help));
		String url = "http://static.example/swdp/game_rule/trend.html";
		AppState.getInstance().getUiBus().openUri(url, bundle);
	}
}
