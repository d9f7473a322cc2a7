/*
 * Delayed step that reveals one animated ball and starts its drop. BallsBetView.startAnim posts
 * one of these per ball, 50 ms apart.
 */
package com.netease.caipiao.common.betting.anim;

import android.view.View;
import android.view.animation.Animation;

class BallAnimTask implements Runnable {
	final BallsBetView owner;
	final View view;
	final Animation animation;

	BallAnimTask(BallsBetView owner, View view, Animation animation) {
		this.owner = owner;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		// The ball is made visible here because startAnim hides every animated ball before
		// scheduling the drops.
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
		view.startAnimation(animation);
	}
}
