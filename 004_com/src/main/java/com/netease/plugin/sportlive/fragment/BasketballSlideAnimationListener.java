/*
 * Chains a second, short slide after a first animation. When the first one ends, the view starts a
 * 50 ms TranslateAnimation from half of slideWidth back to 0 on x, and that animation reports to
 * endListener.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class BasketballSlideAnimationListener implements Animation.AnimationListener
{
    final ArenaBasketBallRecommendFragment fragment;
    final int slideWidth;
    final boolean slideIn;
    final Animation.AnimationListener endListener;
    final View view;
    
    BasketballSlideAnimationListener(ArenaBasketBallRecommendFragment fragment , int slideWidth , boolean slideIn ,
                            Animation.AnimationListener endListener , View view){
        super();
        this.fragment = fragment;
        this.slideWidth = slideWidth;
        this.slideIn = slideIn;
        this.endListener = endListener;
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // slideIn starts the slide from the right (plus half) and otherwise from the left (minus
        // half). Integer division truncates toward zero, so slideWidth 301 gives 150 or -150.
        Animation anim1 = new TranslateAnimation(slideWidth / 2, 0, 0, 0);
        if (!slideIn)
        {
            anim1 = new TranslateAnimation(-slideWidth / 2, 0, 0, 0);
        }
        anim1.setDuration(50);
        anim1.setAnimationListener(this.endListener);
        
        this.view.startAnimation(anim1);
    }
    
    
}
