/*
 * When the animation it listens to ends, fills firstView with "nickname:content" for the current
 * chat entry and shows it in place of secondView. It then plays a 500 ms slide-and-fade-in, after
 * which ChitchatEndListener copies the same entry into secondView.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

class ChitchatAnimationListener implements Animation.AnimationListener {
    final ArenaHallBasketballFragment fragment;
    final TextView firstView;
    final TextView secondView;

    ChitchatAnimationListener(ArenaHallBasketballFragment fragment, TextView firstView, TextView secondView) {
        this.fragment = fragment;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The index wraps by the list length, so index 7 with 5 entries shows entry 2. An empty
        // list makes the modulo throw.
        firstView.setText((new StringBuilder()).append(fragment.curChitchatList[fragment.curChitchatIndex % fragment.curChitchatList.length].getNickName()).
                append(":").append(fragment.curChitchatList[fragment.curChitchatIndex % fragment.curChitchatList.length].getContent()).toString());
        firstView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps secondView's space in the layout while firstView animates.
        secondView.setVisibility(View.INVISIBLE);
        AnimationSet inAs = new AnimationSet(true);
        // The view slides 10 pixels up into place while alpha rises from 0.1 to 1. Passing true to
        // AnimationSet makes both parts share the set's interpolator.
        TranslateAnimation ta1 = new TranslateAnimation(0.0F, 0.0F, 10F, 0.0F);
        ta1.setDuration(500L);
        AlphaAnimation aa1 = new AlphaAnimation(0.1F, 1.0F);
        aa1.setDuration(500L);
        inAs.addAnimation(ta1);
        inAs.addAnimation(aa1);
        firstView.startAnimation(inAs);
        inAs.setAnimationListener(new ChitchatEndListener(this));
    }
}
