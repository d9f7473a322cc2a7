/*
 * Chains a short settle-back step after another animation ends. It slides targetView from half of
 * offset back to its resting x in 50 ms, then passes the end of that slide to nextListener.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class HallFootballSlideAnimationListener implements Animation.AnimationListener {
	
	final ArenaHallFootballFragment fragment;
	final int offset;
	final boolean fromLeft;
	final Animation.AnimationListener nextListener;
	final View targetView;
	
    HallFootballSlideAnimationListener (ArenaHallFootballFragment fragment, int offset, boolean fromLeft, Animation.AnimationListener nextListener, View targetView) {
    	this.fragment = fragment;
    	this.offset = offset;
    	this.fromLeft = fromLeft;
    	this.nextListener = nextListener;
    	this.targetView = targetView;
    }
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		
		// The slide starts to the right by default and to the left when fromLeft is false.
		// Example: offset 200 starts at x 100 or x -100 and ends at 0. Integer division drops the
		// half pixel when offset is odd.
		TranslateAnimation slideOut = new TranslateAnimation(offset / 2, 0, 0, 0);
        if (!fromLeft){
        	slideOut = new TranslateAnimation(-offset / 2, 0, 0, 0);
        }
        slideOut.setDuration(50);
        slideOut.setAnimationListener(nextListener);
        targetView.startAnimation(slideOut);
	}
}
