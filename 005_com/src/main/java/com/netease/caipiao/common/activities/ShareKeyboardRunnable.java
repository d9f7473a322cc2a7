/*
 * Applies a delayed index selection on the share order screen. Index -1 hides setting panels,
 * index -2 refreshes the panel that matches the focused edit field, and any other index does
 * nothing.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;

class ShareKeyboardRunnable implements Runnable {
	
	final ShareKeyboardListener listener;
	final int position;
	
	ShareKeyboardRunnable(ShareKeyboardListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		try {  
	            // Each panel is hidden only under its own condition: setting_4 for ssq or dlt,
	            // setting_3 for permutation or follow games, and setting_1 when periods are
	            // editable.
	            if (position == -1) {
					if ("ssq".equals(listener.activity.gameEn) || "dlt".equals(listener.activity.gameEn))
						listener.activity.findViewById(R.id.setting_4).setVisibility(View.GONE);
					if (listener.activity.isPermutationGame() || listener.activity.isFollowGame())
						listener.activity.findViewById(R.id.setting_3).setVisibility(View.GONE);
					if (listener.activity.periodsEditable) {
						listener.activity.findViewById(R.id.setting_1).setVisibility(View.GONE);
					}
				} else if (position == -2){
					// betTimesEdit is checked before followPeriodsEdit, and if neither has focus
					// nothing is refreshed.
					if (listener.activity.betTimesEdit.hasFocus()) {
						listener.activity.updateSettingPanels();
					} else if (listener.activity.followPeriodsEdit.hasFocus()) {
						listener.activity.updateFollowSettings();
					}
				}
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	}

}
