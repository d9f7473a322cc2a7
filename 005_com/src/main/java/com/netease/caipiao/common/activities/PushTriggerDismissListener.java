/*
 * When the attached dialog is dismissed in any way, this sets the push_trigger view to GONE, so it
 * also stops taking layout space.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.view.View;

import com.netease.caipiao.R;

class PushTriggerDismissListener implements DialogInterface.OnDismissListener {
	
	PushTriggerDismissListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
        activity.findViewById(R.id.push_trigger).setVisibility(View.GONE);
	}
	
	final OrderDetailActivity activity;

}
