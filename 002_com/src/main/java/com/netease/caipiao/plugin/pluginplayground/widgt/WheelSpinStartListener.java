/*
 * Listens to the wheel rotation. At its start it plays the wheel90 or the wheel240 sound, as
 * wheel90Sound selects, under the same ringer and voice checks, at the system stream volume; at
 * its end it stops that sound and hands over to showResultBall.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.media.AudioManager;
import android.view.animation.Animation;

import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;

class WheelSpinStartListener implements Animation.AnimationListener {
	
	final LotteryWheelView wheelView;

	WheelSpinStartListener(LotteryWheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void onAnimationEnd(Animation animation) {
		// The ball animation shares the wheel's duration, so both movements have finished here.
		wheelView.soundPool.stop(wheelView.spinStreamId);
		wheelView.showResultBall();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		if (wheelView.ringerMode == AudioManager.RINGER_MODE_NORMAL && PlayGroundContext.getInstance().getVoiceOff() == 0) {
			int vol = wheelView.audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
			if (wheelView.wheel90Sound)
				wheelView.spinStreamId = wheelView.soundPool.play(wheelView.wheel90SoundId, vol, vol, 0, 0, 1);
			else
				wheelView.spinStreamId = wheelView.soundPool.play(wheelView.wheel240SoundId, vol, vol, 0, 0, 1);
		}
	}
}
