/*
 * Ends a spin after the result view fades out: removes the view, clears the spinning flag, stops
 * the result sound and calls the stop listener if one is set.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.view.animation.Animation;

class WheelFadeOutListener implements Animation.AnimationListener {
	final LotteryWheelView wheelView;

	WheelFadeOutListener(LotteryWheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void onAnimationEnd(Animation animation) {
		wheelView.removeView(wheelView.resultView);
		wheelView.spinning = false;
		wheelView.soundPool.stop(wheelView.resultStreamId);
		if (wheelView.onStopListener != null)
			wheelView.onStopListener.onStop();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
