/*
 * Completes a card's flip once it has turned edge-on. It pins the card at its target slot, shows
 * its face, and rotates it back from -90 to 0 degrees over 500 ms, then hands on to
 * CardRevealListener.
 */
package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.animation.Animation;

import com.netease.caipiao.common.anim.Rotate3dAnimation;

class CardFlipInListener extends CardAnimationListener {
	
	final PokerCardLayout owner;
	
	CardFlipInListener(PokerCardLayout pokerCardLayout, View cardView,
			int[] targetPosition) {
		super(pokerCardLayout);
		owner = pokerCardLayout;
		bounds = targetPosition;
		view = cardView;
    }

	public void onAnimationEnd(Animation animation) {
		view.layout(bounds[0], bounds[1], bounds[0] + view.getWidth(),
				bounds[1] + view.getHeight());
		((PokerCardView) view).setFaceUp(true);
		Rotate3dAnimation flipOutAnimation = new Rotate3dAnimation(
				-90, 0, view.getWidth() / 2, view.getHeight() / 2,
				0.0f, false);
		flipOutAnimation.setDuration(500);
		flipOutAnimation
				.setAnimationListener(new CardRevealListener(
						owner, view, bounds));
		view.startAnimation(flipOutAnimation);

	}
}
