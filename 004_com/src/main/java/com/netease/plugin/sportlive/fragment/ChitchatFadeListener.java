/*
 * When the fade-in started by ChitchatFlipListener ends, writes the current chat entry into
 * hideView, makes hideView visible and removes showView from the layout.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.animation.Animation;

class ChitchatFadeListener implements Animation.AnimationListener {
	
	final ChitchatFlipListener parent;
	
    ChitchatFadeListener (ChitchatFlipListener parent) {
    	this.parent = parent;
    }

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// curChitchatIndex is taken modulo the list length, so it wraps around. For example, index
		// 7 with 5 entries shows entry 2. An empty list makes the modulo throw
		// ArithmeticException.
		parent.hideView.setText(parent.fragment.curChitchatList[parent.fragment.curChitchatIndex % parent.fragment.curChitchatList.length].getNickName() + ":" +
				parent.fragment.curChitchatList[parent.fragment.curChitchatIndex % parent.fragment.curChitchatList.length].getContent());
		parent.hideView.setVisibility(View.VISIBLE);
		parent.showView.setVisibility(View.GONE);
	}
}
