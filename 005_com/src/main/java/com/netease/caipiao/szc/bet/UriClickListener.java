/*
 * Opens the URI given at construction through the app UI bus with no extra arguments, then records
 * a betting-page event tag.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.context.AppState;

class UriClickListener implements View.OnClickListener {
	final BasePanel page;
	final String uri;

	UriClickListener(BasePanel page, String uri) {
		this.page = page;
		this.uri = uri;
	}

	@Override
	public void onClick(View view) {
		AppState.getInstance().getUiBus()
				.openUri(uri, null);
		page.activity.eventTracker.addEvent("betting_page",
				page.activity.eventTagBetting[13]);
	}
}
