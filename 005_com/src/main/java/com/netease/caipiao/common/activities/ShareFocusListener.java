package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;

/**
 * Focus handler for the share order screen. Gaining focus updates the setting panels, and losing
 * focus hides setting_4, but only for the ssq and dlt games.
 */
class ShareFocusListener implements View.OnFocusChangeListener {
	
	final ShareOrderDetailActivity activity;
	
	ShareFocusListener(ShareOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
			activity.updateSettingPanels();
		} else {
			if ("ssq".equals(activity.gameEn) || "dlt".equals(activity.gameEn))
				activity.findViewById(R.id.setting_4).setVisibility(View.GONE);
		}
	}

}
