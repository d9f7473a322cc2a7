/*
 * Starts the owner's refresh: pigView begins refreshing, then the indicator starts the
 * cp_refresh_pig_rotate animation, loaded anew on each run.
 */
package com.netease.plugin.sportlive.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.plugin.sportlive.R;

class RefreshAnimationRunnable implements Runnable {
		final CPRefreshableView owner;
		
		RefreshAnimationRunnable(CPRefreshableView owner) {
			this.owner = owner;
		}
		@Override
		public void run() {
			owner.pigView.startRefresh();
			
			Animation animation = AnimationUtils.loadAnimation(owner.getContext(), R.anim.cp_refresh_pig_rotate);
				
			owner.indicatorView.startAnimation(animation);
		}
	};
