/*
 * After a card's pause, pins it at its slot and sends it shrinking toward its end point, chained
 * to CardHideListener. The first card here sets stage 3 and plays the location sound.
 */
package com.netease.caipiao.common.widget;

import android.media.AudioManager;
import android.view.View;
import android.view.animation.Animation;

import com.netease.caipiao.common.context.Lottery;

class CardSettleListener extends CardAnimationListener {
	
	final PokerCardLayout owner;
	
	CardSettleListener(PokerCardLayout pokerCardLayout, View view,
			int[] position) {
		super(pokerCardLayout);
		owner = pokerCardLayout;
		this.view = view;
        bounds = position;
    }

	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.layout(bounds[0], bounds[1], bounds[0] + view.getWidth(),
				bounds[1] + view.getHeight());
		// endPositions is indexed by view id, which dealCards sets to the card index. The offset
		// is the end point minus the card's centre: centre (150, 200) and end (400, 50) give (250,
		// -150).
		Animation move = owner.buildCardAnimation(
				0,// startX
				0,// startY
				owner.endPositions[view.getId()][0] - (view.getRight() + view.getLeft()) / 2,// endX
				owner.endPositions[view.getId()][1] - (view.getBottom() + view.getTop()) / 2// endY
			);

		move.setAnimationListener(new CardHideListener(owner, view));
		view.startAnimation(move);

		if (owner.stage != 3) {// 收牌音效
			owner.stage = 3;
			try {
				int ringMode = owner.audioManager != null ? owner.audioManager
						.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
				float vol = 0.6f;
				if (ringMode == AudioManager.RINGER_MODE_NORMAL && ((Lottery)
						owner.getContext().getApplicationContext()).getSettings().getInt(
								"voice_off") == 0) {
					owner.streamId = owner.soundPool.play(
							owner.locationSoundId, vol, vol, 0, 0, 1f);
				}
			} catch (Exception e) {

			}
		}
	}
}
