/*
 * Runnable that PokerCardLayout posts with a delay. It shows the card, starts its fly-in, and
 * plays the fly sound when the ringer mode is normal or unknown and voice_off is 0.
 */
package com.netease.caipiao.common.widget;

import android.media.AudioManager;
import android.view.View;
import android.view.animation.Animation;

import com.netease.caipiao.common.context.Lottery;

class DelayedAnimationStarter implements Runnable {
	
	final View view;
	final Animation animation;
	final PokerCardLayout owner;
	
	DelayedAnimationStarter(PokerCardLayout out, View view,
			Animation animation) {
		owner = out;
		this.view = view;
		this.animation = animation;
	}

	public void run() {
		// dealCards leaves each card invisible, so it appears only when its turn comes.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		try {
			int ringMode = owner.audioManager != null ? owner.audioManager
					.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
			float vol = 0.6f;
			if (ringMode == AudioManager.RINGER_MODE_NORMAL && ((Lottery)
							owner.getContext().getApplicationContext()).getSettings().getInt(
									"voice_off") == 0) {
				owner.streamId = owner.soundPool.play(owner.flySoundId, vol,
						vol, 0, 0, 1f);
			}
		} catch (Exception e) {

		}
	}
}
