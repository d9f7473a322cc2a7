/*
 * Second step of the chat ticker: when firstView's fade-in ends, puts the current entry's
 * "nickname:content" into secondView, shows it and removes firstView from the layout. It reaches
 * the views and the fragment through its owner.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.animation.Animation;

class ChitchatEndListener implements Animation.AnimationListener {

    final ChitchatAnimationListener owner;

    ChitchatEndListener(ChitchatAnimationListener owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The entry is picked again from curChitchatIndex, so the text differs from firstView's
        // only if the index changed during the animation.
        owner.secondView.setText((new StringBuilder()).
                append(owner.fragment.curChitchatList[owner.fragment.curChitchatIndex % owner.fragment.curChitchatList.length].getNickName()).
                append(":").append(owner.fragment.curChitchatList[owner.fragment.curChitchatIndex % owner.fragment.curChitchatList.length].getContent()).toString());
        owner.secondView.setVisibility(View.VISIBLE);
        owner.firstView.setVisibility(View.GONE);
    }
}
