/*
 * Handles the end of each card's fly-in and, once the last one lands, flips every card at the same
 * time. Each card gets a 500 ms rotation to 90 degrees, chained to CardFlipInListener with its own
 * target slot. A single turn sound plays and the layout moves to stage 1.
 */
package com.netease.caipiao.common.widget;

import android.media.AudioManager;
import android.view.View;
import android.view.animation.Animation;

import com.netease.caipiao.common.anim.Rotate3dAnimation;
import com.netease.caipiao.common.context.Lottery;

class CardFlipOutListener extends CardAnimationListener {

	final PokerCardLayout owner;

	CardFlipOutListener(PokerCardLayout pokerCardLayout, View cardView,
			int[] targetPosition) {
		super(pokerCardLayout);
		owner = pokerCardLayout;
		view = cardView;
        bounds = targetPosition;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		// The fly-in does not fill after, so laying the card out at its slot keeps it where the
		// translation ended.
		view.layout(bounds[0], bounds[1], bounds[0] + view.getWidth(),
				bounds[1] + view.getHeight());
        owner.pendingAnimations.remove(this);
        // Cards start 100 ms apart, so only the listener that empties the list triggers the flip.
        if (owner.pendingAnimations.size() == 0) {
            for (int i = 0; i < owner.getChildCount(); i++) {
                View card = owner.getChildAt(i);
                Rotate3dAnimation flipInAnimation = new Rotate3dAnimation(
                        0, 90, card.getWidth() / 2, card.getHeight() / 2,
                        0.0f, true);
                flipInAnimation.setDuration(500);
                // Holds the edge-on pose until CardFlipInListener takes over.
                flipInAnimation.setFillAfter(true);
                flipInAnimation
                        .setAnimationListener(new CardFlipInListener(owner,
                                card, owner.targetPositions[i]));
                card.startAnimation(flipInAnimation);

            }
            try {
                // A missing AudioManager counts as normal ringer mode. The sound also needs
                // voice_off to be 0, and any exception here is ignored.
                int ringMode = owner.audioManager != null ? owner.audioManager
                        .getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
                float vol = 0.6f;
                if (ringMode == AudioManager.RINGER_MODE_NORMAL
                        && ((Lottery) owner.getContext()
                                .getApplicationContext()).getSettings().getInt(
								"voice_off") == 0) {
                    owner.streamId = owner.soundPool.play(owner.turnSoundId,
                            vol, vol, 0, 0, 1f);
                }
            } catch (Exception e) {

            }
            owner.stage = 1;
            owner.invalidate();
        }
	}
}
