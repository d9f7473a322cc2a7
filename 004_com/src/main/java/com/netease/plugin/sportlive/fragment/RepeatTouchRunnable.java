/*
 * Wraps one call of the basketball recommend fragment's repeatTouch on a fixed view, so a later
 * posted run acts on that same view.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;

class RepeatTouchRunnable implements Runnable
{
    
    final ArenaBasketBallRecommendFragment fragment;
    final View view;
    
    RepeatTouchRunnable(ArenaBasketBallRecommendFragment fragment , View view){
        super();
        this.fragment = fragment;
        this.view = view;
    }
    
    @Override
    public void run()
    {
        this.fragment.repeatTouch(this.view);
    }
    
    
}
