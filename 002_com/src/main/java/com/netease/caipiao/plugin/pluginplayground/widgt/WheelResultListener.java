/*
 * Handles the pop-in animation of the result view. At its start it plays the location sound, if
 * the ringer is normal and the shared voice setting is 0; at its end it stops that sound and
 * either ends the spin at once or starts the fade-out.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.media.AudioManager;
import android.view.animation.Animation;

import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;

class WheelResultListener implements Animation.AnimationListener {
	final LotteryWheelView wheelView;

	WheelResultListener(LotteryWheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void onAnimationEnd(Animation animation) {
		wheelView.soundPool.stop(wheelView.resultStreamId);
		// A result that stays on screen skips fadeOutResult, so the stop listener is called here.
		if (wheelView.moveResultToTarget || !wheelView.needRemoveResultView) {
			wheelView.spinning = false;
			wheelView.soundPool.stop(wheelView.resultStreamId);
			if (wheelView.onStopListener != null)
				wheelView.onStopListener.onStop();
		} else {
			wheelView.fadeOutResult();
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		if (wheelView.ringerMode == AudioManager.RINGER_MODE_NORMAL && PlayGroundContext.getInstance().getVoiceOff() == 0)
			wheelView.resultStreamId = wheelView.soundPool.play(wheelView.locationSoundId, 1, 1, 0, 0, 1);
	}
}
