package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;

/**
 * Focus handler for the follow settings. Gaining focus updates them, and losing focus hides
 * setting_3 for permutation or follow games and setting_1 when periods are editable, the same
 * conditions ShareKeyboardRunnable applies for index -1.
 */
class ShareSettingFocusListener implements View.OnFocusChangeListener {
	
	final ShareOrderDetailActivity activity;
	
	ShareSettingFocusListener(ShareOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
			activity.updateFollowSettings();
		} else {
			if (activity.isPermutationGame() || activity.isFollowGame())
				activity.findViewById(R.id.setting_3).setVisibility(View.GONE);
			if (activity.periodsEditable)
				activity.findViewById(R.id.setting_1).setVisibility(View.GONE);
		}
	}

}
