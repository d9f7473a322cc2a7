package com.netease.caipiao.guess;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Ends a card's slide-in by turning the same card over.
 */
class signPairDialog implements Animation.AnimationListener {

	final KlpkCardAnimator owner;
	final TextView view;
	final int index;

	signPairDialog(KlpkCardAnimator owner, TextView view, int index) {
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
		owner.flipCard(view, index);
	}
}
