/*
 * Makes one view visible and then plays the award translate animation on it, loaded with the
 * owning popup's context.
 */
package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.netease.caipiao.R;

class AwardTranslateRunnable implements Runnable {
	final AwardPopup owner;
	final View view;

	AwardTranslateRunnable(AwardPopup awardPopup, View v) {
		owner = awardPopup;
		view = v;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.award_translate_anim));
	}
}
