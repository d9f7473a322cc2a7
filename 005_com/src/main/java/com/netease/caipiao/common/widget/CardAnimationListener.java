package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Base of the listeners that chain the card animations of a PokerCardLayout. view is the card
 * being animated and bounds its target position (left, top); subclasses act in onAnimationEnd.
 */
abstract class CardAnimationListener implements Animation.AnimationListener {

	final PokerCardLayout layout;

	View view;

	int[] bounds;

	CardAnimationListener(PokerCardLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
