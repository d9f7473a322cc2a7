/*
 * Click handler for an AwardPopup that opens AwardSettingActivity, using the popup's activity
 * field both to start it and as the Intent's context.
 */
package com.netease.caipiao.common.widget;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.netease.caipiao.common.activities.AwardSettingActivity;

class AwardSettingClickListener implements OnClickListener {

	final AwardPopup owner;

	AwardSettingClickListener(AwardPopup owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.startActivity(new Intent(owner.activity, AwardSettingActivity.class));
	}

}
