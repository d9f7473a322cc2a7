/*
 * Ends a card's chain by hiding it and setting stage to 3. The first card to get here marks the
 * deal finished and calls the finish listener once.
 */
package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.animation.Animation;

class CardHideListener extends CardAnimationListener {

	final PokerCardLayout owner;

	CardHideListener(PokerCardLayout pokerCardLayout, View view) {
		super(pokerCardLayout);
		owner = pokerCardLayout;
		this.view = view;
    }

	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		if (!owner.finished) {
			owner.finished = true;
			if (owner.finishListener != null) {
				owner.finishListener.onCardsDealt();
			}
		}
		owner.stage = 3;
	}
}
