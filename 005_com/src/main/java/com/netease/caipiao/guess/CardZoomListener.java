/*
 * Ends the zoom of the card row. In result mode it hides the cards, shows the bet-type label and
 * zooms again; in idle mode it does nothing.
 */
package com.netease.caipiao.guess;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.caipiao.R;

class CardZoomListener implements Animation.AnimationListener {

	final KlpkCardAnimator owner;

	CardZoomListener(KlpkCardAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.flipped) {
			int childCount = owner.cardViews.length;
			for (int i = 0; i < childCount; i++) {
				owner.cardViews[i].setVisibility(View.GONE);
			}

			// Slot 7 of row 1 of the card data picks the label, so it must be below 5, the size of
			// betTypeNames.
			int bxType = owner.cardData[1][7];
			owner.descView.setText(KlpkCardAnimator.betTypeNames[bxType]);
			owner.descView.setVisibility(View.VISIBLE);

			Animation smallAnimation = AnimationUtils.loadAnimation(owner.activity, R.anim.to_large);
			owner.cardContainer.startAnimation(smallAnimation);
		}
	}
}
