/*
 * When the animation it listens to ends, shows the bottom image and plays the popup's scale
 * animation on it. The next stage, a RotateAnimationListener, is given this listener so it can
 * reach the top and middle images and their view lists.
 */
package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.util.List;

class AwardAnimationListener implements Animation.AnimationListener {
	final AwardPopup owner;
	final ImageView topImage;
	final List topViews;
	final ImageView middleImage;
	final List middleViews;
	final ImageView bottomImage;

	AwardAnimationListener(AwardPopup owner, ImageView topImage, List topViews, ImageView midImage, List midViews, ImageView bottomImage) {
		this.owner = owner;
		this.topImage = topImage;
		this.topViews = topViews;
		this.middleImage = midImage;
		this.middleViews = midViews;
		this.bottomImage = bottomImage;
	}

	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationEnd(Animation animation){
		ScaleAnimation scaleAnimation = owner.createScaleAnimation();
		// The top and middle images and view lists are only used by the next stage, which reads
		// them through this listener.
		scaleAnimation.setAnimationListener(new RotateAnimationListener(this));
		bottomImage.setVisibility(View.VISIBLE);
		bottomImage.startAnimation(scaleAnimation);
	}
}
