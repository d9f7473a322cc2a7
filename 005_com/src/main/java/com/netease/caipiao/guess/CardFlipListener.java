/*
 * After a card's flip animation ends, this listener paints the card's face from the animator's
 * card data. Once the last dealt card is done, it also zooms the card row.
 */
package com.netease.caipiao.guess;

import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.KLPKBetItem;

class CardFlipListener implements Animation.AnimationListener {

	final KlpkCardAnimator owner;
	final TextView view;
	final int index;

	CardFlipListener(KlpkCardAnimator owner, TextView view, int index) {
		this.owner = owner;
		this.view = view;
		this.index = index;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (view != null) {
			// Row 0 holds rank indexes and row 1 suit indexes; suit 1 selects the second face
			// drawable and, being odd, gets red text.
			view.setText(KLPKBetItem.NORMAL[owner.cardData[0][index]]);
			view.setBackgroundResource(owner.cardFaceResIds[owner.cardData[1][index]]);
			if (owner.cardData[1][index] % 2 == 0) {
				view.setTextColor(owner.activity.getResources().getColor(R.color.pk_black));
			} else {
				view.setTextColor(owner.activity.getResources().getColor(R.color.pk_red));
			}
		}
		// cardData[0][6] is the card count, so with 3 cards only index 2 starts the zoom.
		if (index == owner.cardData[0][6] - 1) {
			owner.cardContainer.startAnimation(owner.createZoomInAnimation());
		}
	}
}
