/*
 * Opens the trend-chart help page through the app-wide UI bus, handing it a Bundle whose "title"
 * entry names the page.
 */
package com.netease.caipiao.common.trendcharts;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.common.context.AppState;

class HelpClickListener implements android.view.View.OnClickListener {

	final TrendChartsDialog dialog;

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putString("title", "走势图帮助");
		AppState.getInstance().getUiBus().openUri("http://help.example/trend.html", extras);
	}

	HelpClickListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
