/*
 * When run, starts the refresh view's pig view and plays the rotate animation on its indicator2.
 */
package com.netease.caipiao.common.widget;

import android.view.animation.AnimationUtils;

import com.netease.caipiao.R;

class RefreshRunnable implements Runnable {
	final CPRefreshableView view;
	
	RefreshRunnable(CPRefreshableView v) {
		view = v;
	}

	@Override
	public void run() {
    	view.pigView.start();
    	view.indicator2.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.cp_refresh_pig_rotate));
	}
}
