/*
 * Opens the panel's dantuo help page through the app's UI bus, passing the localized "what is
 * dantuo" string as the page title in a bundle.
 */
package com.netease.caipiao.szc.bet;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class DantuoHelpClickListener implements View.OnClickListener {
	final BasePanel page;

	DantuoHelpClickListener(BasePanel basePanel) {
		page = basePanel;
	}

	@Override
	public void onClick(View view) {
		String ret = page.activity.getResources().getString(R.string.what_is_dantuo);
		Bundle bundle = new Bundle();
		bundle.putString("title", ret);
		AppState.getInstance().getUiBus().openUri(page.getDantuoHelpUrl(), bundle);
	}
}
