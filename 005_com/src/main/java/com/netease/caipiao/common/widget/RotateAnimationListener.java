/*
 * Final stage of the award animation chain, run when the bottom image's scale animation ends. It
 * spins the top image endlessly about its centre, one turn every 4 s, and has the popup fade in
 * the top views. It fades the middle image from 0.1 to full opacity over 2 s and shows the middle
 * views after 150 ms.
 */
package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class RotateAnimationListener implements Animation.AnimationListener {
	final AwardAnimationListener owner;

	RotateAnimationListener(AwardAnimationListener l) {
		owner = l;
	}

	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationEnd(Animation animation) {
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setDuration(4000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		owner.topImage.setVisibility(View.VISIBLE);
		owner.topImage.startAnimation(rotateAnimation);
		// owner.owner is the AwardPopup, reached through the AwardAnimationListener.
		owner.owner.startAlphaAnimation(owner.topViews);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(2000);
		owner.middleImage.setVisibility(View.VISIBLE);
		owner.middleImage.startAnimation(alphaAnimation);
		owner.owner.showViewsDelayed(owner.middleViews, 150);
	}
}
