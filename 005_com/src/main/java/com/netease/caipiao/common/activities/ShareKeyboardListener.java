package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.widget.IndexListener;

/**
 * Forwards each selected index to ShareKeyboardRunnable, posted through betTimesEdit with a 100 ms
 * delay so it runs on the UI thread after the current event.
 */
class ShareKeyboardListener implements IndexListener {
	
	final ShareOrderDetailActivity activity;
    
	ShareKeyboardListener(ShareOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int position) {
		activity.betTimesEdit.postDelayed(new ShareKeyboardRunnable(this, position), 100L);
	}

}
