/*
 * Animation listener for OrderAnimationView that acts only when the animation ends. It shows the
 * hidden image, loads translate_up into it and starts it as a frame animation. It then makes the
 * root view clickable, so a tap opens AwardPopup with the three stored strings. The
 * AnimationDrawable cast needs that resource to be an animation-list.
 */
package com.netease.caipiao.common.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.netease.caipiao.R;

class OrderAnimationEndListener implements AnimationListener {

    final OrderAnimationView orderView;
    final String first, second, third;

    OrderAnimationEndListener(OrderAnimationView orderView, String first, String second,
            String third) {
        this.orderView = orderView;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        orderView.hiddenImage.setVisibility(View.VISIBLE);
        orderView.hiddenImage.setImageResource(R.anim.translate_up);
        AnimationDrawable anim = (AnimationDrawable) orderView.hiddenImage.getDrawable();
        anim.start();
        orderView.rootView.setClickable(true);
        orderView.rootView.setOnClickListener(new OrderAnimationClickListener(this));
    }

}
