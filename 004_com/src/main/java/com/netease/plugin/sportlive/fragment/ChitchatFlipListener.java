/*
 * Handles the end of an earlier animation on the football hall chat line. It writes the current
 * chat entry (nickname, colon, content) into showView, makes showView visible and hideView
 * invisible, then starts a 500 ms slide-and-fade on showView. ChitchatFadeListener handles the end
 * of that animation.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

class ChitchatFlipListener implements Animation.AnimationListener {
	
	final ArenaHallFootballFragment fragment;
	final TextView showView;
	final TextView hideView;
	
    ChitchatFlipListener (ArenaHallFootballFragment fragment, TextView showView, TextView hideView) {
    	this.fragment = fragment;
    	this.showView = showView;
    	this.hideView = hideView;
    }

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		showView.setText(fragment.curChitchatList[fragment.curChitchatIndex % fragment.curChitchatList.length].getNickName() + ":" +
				fragment.curChitchatList[fragment.curChitchatIndex % fragment.curChitchatList.length].getContent());
		showView.setVisibility(View.VISIBLE);
		hideView.setVisibility(View.INVISIBLE);
	
		AnimationSet set  = new AnimationSet(true);
		// Moves the view from 10 pixels below its place up to rest while alpha goes from 0.1 to 1,
		// both over 500 ms. Passing true to AnimationSet makes the two share one interpolator.
		TranslateAnimation translate = new TranslateAnimation(0, 0, 10, 0);
		translate.setDuration(500);
		AlphaAnimation alpha = new AlphaAnimation(0.1f, 1);
		alpha.setDuration(500);
		set.addAnimation(translate);
		set.addAnimation(alpha);
		showView.startAnimation(set);
		// The listener is attached after startAnimation. This call runs on the UI thread before
		// the first animation frame, so the end event still reaches ChitchatFadeListener.
		set.setAnimationListener(new ChitchatFadeListener(this));
	}
}
