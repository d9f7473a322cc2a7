/*
 * Listens to one falling ball's animation. When it ends, the static ball beneath takes the falling
 * ball's place. When the last ball ends, the animation frame closes and the owner's betting flag
 * is cleared.
 */
package com.netease.caipiao.common.betting.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class BallAnimListener implements AnimationListener {
	final BallsBetView owner;
	final View view;
	final View smallView;

	BallAnimListener(BallsBetView owner, View view, View smallView) {
		this.owner = owner;
		this.view = view;
		this.smallView = smallView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		smallView.setVisibility(View.VISIBLE);
		view.setVisibility(View.INVISIBLE);
		int index = (Integer) view.getTag();
		// The tag is the ball's list index, set in createAnimation. All drops last the same time
		// and start 50 ms apart, so the highest index always ends last.
		if (index == owner.animViews.size() - 1) {
			owner.setBetting(Boolean.FALSE);
			owner.animFrame.setVisibility(View.GONE);
		}
	}
}
